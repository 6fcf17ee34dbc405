/*
 * Drives a LockPOMMetaobject with the two bench schedulers, giving each call that may block a
 * thread of its own. A held call times out after 200 ms, and an admitted one must return within 5
 * s. Each leave rescans the queue, which is what releases the waiting calls, and the last test
 * checks that a scheduler's exception reaches the waiting caller.
 */
package reflex.lib.pom.impl.lock;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

import reflex.lib.pom.Request;
import reflex.lib.pom.test.bench.POMBuffer;
import reflex.lib.pom.test.bench.POMBufferScheduler;
import reflex.lib.pom.test.bench.rw.DictScheduler;
import reflex.lib.pom.test.bench.rw.POMDict;

class LockPOMMetaobjectTest {
    /** Enters aCategory in a thread of its own. */
    private static Future<Request> enter(LockPOMMetaobject mo, String aCategory) {
	// The category doubles as the method name, as the schedulers read only the category.
	FutureTask<Request> call = new FutureTask<>(() -> mo.enter(aCategory, aCategory, null));
	new Thread(call).start();
	return call;
    }

    private static void assertHeld(Future<Request> call) {
	assertThrows(TimeoutException.class, () -> call.get(200, MILLISECONDS));
    }

    private static Request admitted(Future<Request> call) throws Exception {
	return call.get(5, SECONDS);
    }

    @Test
    void bufferRunsOneRequestWithinItsBounds() throws Exception {
	LockPOMMetaobject mo = new LockPOMMetaobject(new POMBufferScheduler(new POMBuffer(1)));
	Future<Request> get = enter(mo, "GET");
	// The buffer is empty, so GET is refused.
	assertHeld(get);
	Request other = mo.enter("OTHER", "isEmpty", null);
	Future<Request> put = enter(mo, "PUT");
	// OTHER is running and only one request runs at a time, so PUT waits.
	assertHeld(put);
	mo.leave(other);
	// Leaving PUT makes size 1, and the same scan admits the older GET.
	mo.leave(admitted(put));
	mo.leave(admitted(get));
	mo.leave(mo.enter("PUT", "put", null));
	put = enter(mo, "PUT");
	// The buffer of one again holds an item, so this PUT waits until the GET below leaves.
	assertHeld(put);
	mo.leave(mo.enter("GET", "get", null));
	mo.leave(admitted(put));
    }

    @Test
    void dictRunsReadsTogetherAndWritesAlone() throws Exception {
	LockPOMMetaobject mo = new LockPOMMetaobject(new DictScheduler(new POMDict(1)));
	Request read1 = mo.enter("READ", "get", null);
	Request read2 = mo.enter("READ", "get", null);
	Future<Request> write = enter(mo, "WRITE");
	assertHeld(write);
	mo.leave(read1);
	// One reader still runs, so the write stays out.
	assertHeld(write);
	mo.leave(read2);
	Request writing = admitted(write);
	Future<Request> read = enter(mo, "READ");
	// A write is running, so even a READ waits.
	assertHeld(read);
	mo.leave(writing);
	mo.leave(admitted(read));
    }

    @Test
    void schedulerExceptionReachesWaitingCaller() throws Exception {
	RuntimeException fault = new IllegalStateException();
	LockPOMMetaobject mo = new LockPOMMetaobject(new POMBufferScheduler(new POMBuffer(1) {
	    public int maxsize() {
		throw fault;
	    }
	}));
	Request other = mo.enter("OTHER", "isFull", null);
	Future<Request> put = enter(mo, "PUT");
	// OTHER is running, so tryStart refuses PUT before calling maxsize.
	assertHeld(put);
	mo.leave(other);
	// Leaving OTHER makes the scan call maxsize, whose throw is stored on PUT's request and
	// rethrown in its thread.
	ExecutionException excp = assertThrows(ExecutionException.class, () -> admitted(put));
	// The exception that enter throws has the fault as its cause, and FutureTask wraps it once
	// more.
	assertSame(fault, excp.getCause().getCause());
    }
}
