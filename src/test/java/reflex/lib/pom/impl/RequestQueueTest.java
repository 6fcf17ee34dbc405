/*
 * Checks that RequestQueue hands out requests oldest first and detaches each only once, and that
 * its iterator can remove while walking. The three requests are made without a metaobject, since
 * only queue links are used.
 */
package reflex.lib.pom.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import reflex.lib.pom.impl.lock.LockPOMRequest;

class RequestQueueTest {
    private final RequestQueue queue = new RequestQueue();
    private final StdRequest a = new LockPOMRequest(null);
    private final StdRequest b = new LockPOMRequest(null);
    private final StdRequest c = new LockPOMRequest(null);

    @Test
    void removesOldestFirstAndDetachedOnlyOnce() {
	assertNull(queue.removeOldest());
	queue.add(a);
	queue.add(b);
	queue.add(c);
	assertSame(a, queue.removeOldest());
	// a already left through removeOldest, so removing it again finds nothing.
	assertFalse(queue.remove(a));
	assertTrue(queue.remove(c));
	assertFalse(queue.remove(c));
	assertSame(b, queue.getOldest());
	assertSame(b, queue.removeOldest());
	assertTrue(queue.isEmpty());
	assertNull(queue.getOldest());
    }

    @Test
    void iteratorRemovesAsItScans() {
	queue.add(a);
	queue.add(b);
	queue.add(c);
	List<StdRequest> seen = new ArrayList<>();
	StdRequestIterator it = queue.iterator();
	while (it.hasNext()) {
	    StdRequest req = it.next();
	    seen.add(req);
	    if (req != b) {
		// After a removal the walk resumes from the removed request's predecessor, so dropping a
		// still leads to b, and c is still reached.
		it.remove();
	    }
	}
	assertEquals(List.of(a, b, c), seen);
	assertSame(b, queue.removeOldest());
	assertTrue(queue.isEmpty());
    }
}
