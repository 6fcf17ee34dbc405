package reflex.lib.pom.test.bench.rw;

import java.util.HashMap;

import reflex.lib.pom.POMSynchronizedMethod;

/**
 * A dictionary of the keys 0 to size-1, each starting at 0. Holds no locks of its own: its
 * scheduler lets lookups run together and a store alone.
 */
public class POMDict {
    private HashMap<Integer, Integer> map = new HashMap<>();

    public POMDict(int size) {
        for (int i = 0; i < size; i++) {
            map.put(i, 0);
        }
    }

    @POMSynchronizedMethod(category = "READ")
    public int get(int key) {
        return map.get(key);
    }

    @POMSynchronizedMethod(category = "WRITE")
    public void put(int key, int value) {
        map.put(key, value);
    }
}
