/*
 * Common interface for the benchmark buffers; the defaults report empty, full and zero sizes
 * unless a subclass overrides them.
 */
package reflex.lib.pom.test.bench;

public abstract class Buffer {
    abstract public Object get();

    abstract public void put(Object o);

    abstract public void printStats();

    public boolean isEmpty() {
	return true;
    }

    public boolean isFull() {
	return true;
    }

    public int maxsize() {
	return 0;
    }

    public int size() {
	return 0;
    }
}
