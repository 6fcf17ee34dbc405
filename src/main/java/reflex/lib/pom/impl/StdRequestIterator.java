package reflex.lib.pom.impl;

/**
 * Walks a RequestQueue oldest first. remove() takes out the request last returned, and the walk
 * goes on from the one before it.
 */
public class StdRequestIterator {
    private RequestQueue itsQueue;
    private StdRequest itsCurrent;

    public StdRequestIterator() {
    }

    public StdRequestIterator(RequestQueue aQueue) {
	setRequestQueue(aQueue);
    }

    public void setRequestQueue(RequestQueue aQueue) {
	itsQueue = aQueue;
	itsCurrent = aQueue.headReq;
    }

    public boolean hasNext() {
	return itsCurrent.nextReq != itsQueue.tailReq;
    }

    public StdRequest next() {
	itsCurrent = itsCurrent.nextReq;
	return itsCurrent;
    }

    public void remove() {
	StdRequest req = itsCurrent;
	itsCurrent = req.prevReq;
	itsQueue.remove(req);
    }
}
