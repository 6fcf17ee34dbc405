/*
 * Bounded FIFO buffer using the object's own monitor: get and put wait while the list is empty or
 * full, and notify waiters after changing it.
 */
package reflex.lib.pom.test.bench;

import java.util.LinkedList;

public class GenBuffer extends Buffer {
    int maxsize;
    LinkedList buf = new LinkedList();
    int nget = 0;
    int nput = 0;
    int nwaitget = 0, nwaitput = 0;

    public GenBuffer(int maxsize) {
	this.maxsize = maxsize;
    }

    public synchronized Object get() {
	try {
	    nget++;
	    while (buf.size() <= 0) {
		nwaitget++;
		wait();
	    }
	    Object ret = buf.remove(0);
	    // notifyAll, because producers and consumers share one wait set and a single notify could
	    // wake a thread of the same kind that would just wait again.
	    notifyAll();
	    return ret;
	} catch (InterruptedException excp) {
	    throw new RuntimeException("InterruptedException");
	}
    }

    public synchronized void put(Object obj) {
	try {
	    nput++;
	    while (buf.size() >= maxsize) {
		nwaitput++;
		wait();
	    }
	    buf.add(obj);
	    notifyAll();
	} catch (InterruptedException excp) {
	    throw new RuntimeException("InterruptedException");
	}
    }

    public void printStats() {
	System.out.print("get count= " + nget + " waits= " + nwaitget);
	System.out.println(" | put count= " + nput + " waits= " + nwaitput);
    }
}
