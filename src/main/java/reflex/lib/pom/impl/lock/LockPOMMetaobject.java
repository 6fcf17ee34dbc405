package reflex.lib.pom.impl.lock;

import java.util.concurrent.locks.ReentrantLock;

import reflex.lib.pom.Category;
import reflex.lib.pom.POMScheduler;
import reflex.lib.pom.Request;
import reflex.lib.pom.impl.RequestQueue;
import reflex.lib.pom.impl.StdRequest;
import reflex.lib.pom.impl.StdRequestIterator;

/**
 * One per scheduled object. Its lock guards the queue of waiting requests and the scheduler; the
 * callers wait outside it.
 */
public class LockPOMMetaobject {
    private final ReentrantLock itsLock = new ReentrantLock();
    private final RequestQueue itsQueue = new RequestQueue();
    private final POMScheduler itsScheduler;

    public LockPOMMetaobject(POMScheduler aScheduler) {
	itsScheduler = aScheduler;
    }

    /**
     * Queues a request for the call and blocks until the scheduler lets it start. Rethrows what the
     * scheduler threw for it.
     */
    public LockPOMRequest enter(String aCategory, String aName, Object[] aParams) {
	LockPOMRequest req = new LockPOMRequest(this, new Category(aCategory), aName,
		null, aParams);
	itsLock.lock();
	try {
	    itsQueue.add(req);
	    scan();
	} finally {
	    itsLock.unlock();
	}
	req.await();
	return req;
    }

    public void leave(Request aRequest) {
	itsLock.lock();
	try {
	    itsScheduler.finished(aRequest);
	    scan();
	} finally {
	    itsLock.unlock();
	}
    }

    /**
     * Wakes, oldest first, each waiting request that the scheduler lets start or throws for.
     */
    private void scan() {
	StdRequestIterator it = itsQueue.iterator();
	while (it.hasNext()) {
	    StdRequest req = it.next();
	    try {
		if (!itsScheduler.tryStart(req)) {
		    continue;
		}
	    } catch (RuntimeException excp) {
		req.setException(excp);
	    }
	    it.remove();
	    req.awake();
	}
    }
}
