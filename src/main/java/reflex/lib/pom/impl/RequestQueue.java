/*
 * Keeps pending requests in FIFO order in a doubly linked list threaded through the requests' own
 * nextReq and prevReq fields, between two placeholder nodes that are never removed. Because the
 * placeholders always exist, add and unlink never test for null neighbours, and emptiness is just
 * the head linking straight to the tail. Each linked request points back to its queue, and remove
 * uses that back-pointer to tell whether the request is still linked.
 */
package reflex.lib.pom.impl;

import reflex.lib.pom.Request;

public class RequestQueue extends StdRequestIterator {
    /**
     * Sentinel nodes; real requests always sit strictly between headReq and tailReq.
     */
    public StdRequest headReq = new FakeRequest();
    public StdRequest tailReq = new FakeRequest();
    private int itsSize = 0;
    Request iterNextReq;

    public RequestQueue() {
        setRequestQueue(this);
        headReq.nextReq = tailReq;
        tailReq.prevReq = headReq;
    }

    public final boolean isEmpty() {
        return (headReq.nextReq == tailReq);
    }

    /**
     * Appends just before the tail sentinel, so getOldest and removeOldest return requests in
     * insertion order.
     */
    public final void add(StdRequest req) {
        StdRequest prevReq = tailReq.prevReq;
        req.nextReq = tailReq;
        req.prevReq = prevReq;
        tailReq.prevReq = req;
        prevReq.nextReq = req;
        req.queue = this;
        itsSize++;
    }

    public final StdRequest getOldest() {
        StdRequest req = headReq.nextReq;
        return (req == tailReq) ? null : req;
    }

    public final StdRequest removeOldest() {
        StdRequest req = headReq.nextReq;
        if (req == tailReq) {
            return null;
        }
        headReq.nextReq = req.nextReq;
        req.nextReq.prevReq = headReq;
        req.queue = null;
        itsSize--;
        return req;
    }

    public final boolean remove(StdRequest req) {
        // A null queue means the request was never added or was already removed, so its links are
        // left untouched.
        if (req.queue == null) {
            return false;
        }
        StdRequest prevReq = req.prevReq;
        StdRequest nextReq = req.nextReq;

        prevReq.nextReq = nextReq;
        nextReq.prevReq = prevReq;
        req.queue = null;
        itsSize--;
        return true;
    }

    public final StdRequestIterator iterator() {
        return new StdRequestIterator(this);
    }

    private static class FakeRequest extends StdRequest {
        public FakeRequest() {
            super(null, null, null, null);
        }

        protected void await0() {
            throw new UnsupportedOperationException();
        }

        public void awake() {
            throw new UnsupportedOperationException();
        }
    }
}
