/*
 * Bounded FIFO buffer that works like the condition-variable buffer, except its ReentrantLock is
 * created fair, so threads acquire it roughly in arrival order instead of barging ahead. Put and
 * get each wait on their own condition and signal the other one, and the counters recorded under
 * the lock feed printStats.
 */
package reflex.lib.pom.test.bench;

import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class FairCVBuffer extends Buffer {
    private final ReentrantLock mutex;
    private final Condition notFull;
    private final Condition notEmpty;
    private LinkedList buf = new LinkedList();
    int maxsize;

    int nget = 0;
    int nput = 0;
    int nwaitget = 0, nwaitput = 0;

    public FairCVBuffer(int maxsize) {
	this.maxsize = maxsize;
	// true selects the fair ordering policy, which usually costs throughput compared with the
	// default non-fair lock.
	mutex = new ReentrantLock(true);
	notFull = mutex.newCondition();
	notEmpty = mutex.newCondition();
    }

    public void put(Object x) {
	try {
	    mutex.lock();
	    nput++;
	    while (maxsize == buf.size()) {
		nwaitput++;
		notFull.await();
	    }
	    buf.add(x);
	    notEmpty.signal();
	} catch (InterruptedException excp) {
	    throw new RuntimeException("Interrupted exception");
	} finally {
	    mutex.unlock();
	}
    }

    public void printStats() {
	System.out.print("get count= " + nget + " waits= " + nwaitget);
	System.out.println(" | put count= " + nput + " waits= " + nwaitput);
    }

    public Object get() {
	Object x = null;
	try {
	    mutex.lock();
	    nget++;
	    while (buf.size() == 0) {
		nwaitget++;
		notEmpty.await();
	    }
	    x = buf.remove(0);
	    notFull.signal();
	} catch (InterruptedException excp) {
	    throw new RuntimeException("Interrupted exception");
	} finally {
	    mutex.unlock();
	}
	return x;
    }
}
