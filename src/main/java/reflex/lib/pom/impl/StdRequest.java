/*
 * Base for requests that can sit in a RequestQueue and block a caller: await runs the subclass
 * wait, then rethrows any exception recorded by setException, wrapped in a new RuntimeException.
 */
package reflex.lib.pom.impl;

import reflex.lib.pom.Category;
import reflex.lib.pom.Request;

public abstract class StdRequest extends Request {
    public StdRequest nextReq = null;
    public StdRequest prevReq = null;
    public RequestQueue queue = null;
    private RuntimeException itsException;

    public StdRequest() {
    }

    public StdRequest(Category aCategory, String aName, Request aParent,
	    Object[] aParams) {
	super(aCategory, aName, aParent, aParams);
    }

    /**
     * Clears the queue links and the stored exception so the object can be reused.
     */
    public void reset() {
	super.reset();
	prevReq = null;
	nextReq = null;
	queue = null;
	itsException = null;
    }

    public final void await() {
	await0();
	if (itsException != null) {
	    throw new RuntimeException(itsException);
	}
    }

    protected abstract void await0();

    public abstract void awake();

    public void setException(RuntimeException aException) {
	itsException = aException;
    }
}
