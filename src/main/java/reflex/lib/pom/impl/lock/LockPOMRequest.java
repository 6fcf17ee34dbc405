/*
 * Blocks the requesting thread with LockSupport parking until another thread grants permission
 * through awake.
 */
package reflex.lib.pom.impl.lock;

import java.util.concurrent.locks.LockSupport;

import reflex.lib.pom.Category;
import reflex.lib.pom.Request;
import reflex.lib.pom.impl.StdRequest;

public class LockPOMRequest extends StdRequest {
    private final LockPOMMetaobject itsMetaobject;
    public Thread thread;
    public volatile boolean hasPermission;

    public LockPOMRequest(LockPOMMetaobject aMetaobject) {
	itsMetaobject = aMetaobject;
    }

    public LockPOMRequest(LockPOMMetaobject aMetaobject, Category aCategory,
	    String aName, LockPOMRequest aParent, Object[] aParams) {
	super(aCategory, aName, aParent, aParams);
	itsMetaobject = aMetaobject;
    }

    public void set(Category aCategory, String aName, Request aParent,
	    Object[] aParams) {
	super.set(aCategory, aName, aParent, aParams);
	// Records the caller so awake knows which thread to unpark; permission starts cleared.
	thread = Thread.currentThread();
	hasPermission = false;
    }

    public void reset() {
	super.reset();
	thread = null;
    }

    protected final void await0() {
	// Loops because park may return spuriously; only the volatile flag ends the wait.
	while (!hasPermission) {
	    LockSupport.park();
	}
    }

    public final void awake() {
	// The flag is set before unpark, and an unpark issued before park makes that park return at
	// once, so a wake-up that runs ahead of the wait is not lost.
	hasPermission = true;
	LockSupport.unpark(thread);
    }
}
