/*
 * Bounded list whose methods do no locking or waiting of their own; the annotations sort them into
 * PUT, GET and OTHER categories or mark them unsynchronized, and coordination is left to the
 * scheduler that Config binds to this class.
 */
package reflex.lib.pom.test.bench;

import java.util.LinkedList;

import reflex.lib.pom.POMNonSynchronizedMethod;
import reflex.lib.pom.POMSynchronizedMethod;

public class POMBuffer extends Buffer {
    private LinkedList list = new LinkedList();
    private int maxsize;

    public POMBuffer(int maxsize) {
        this.maxsize = maxsize;
    }

    @POMSynchronizedMethod(category = "OTHER")
    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @POMSynchronizedMethod(category = "OTHER")
    @Override
    public boolean isFull() {
        return list.size() == maxsize;
    }

    @POMNonSynchronizedMethod
    @Override
    public int maxsize() {
        return this.maxsize;
    }

    @POMSynchronizedMethod(category = "PUT")
    @Override
    public void put(Object obj) {
        // Checked only when assertions are enabled; a put on a full list must be held back by
        // scheduling.
        assert list.size() != maxsize;
        list.add(obj);
    }

    @POMSynchronizedMethod(category = "GET")
    @Override
    public Object get() {
        // Throws IndexOutOfBoundsException on an empty list, so a GET may only run when an element
        // is present.
        return list.remove(0);
    }

    @POMNonSynchronizedMethod
    @Override
    public void printStats() {
    }

    @POMNonSynchronizedMethod
    @Override
    public String toString() {
        return super.toString();
    }
}
