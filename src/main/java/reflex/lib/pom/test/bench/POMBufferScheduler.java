package reflex.lib.pom.test.bench;

import reflex.lib.pom.POMScheduler;
import reflex.lib.pom.Request;

/**
 * Runs one request of a POMBuffer at a time: PUT while it has room, GET while it holds an item,
 * OTHER whenever nothing runs. Counts the items itself, as it may call only the buffer's
 * non-synchronized methods.
 */
public class POMBufferScheduler extends POMScheduler {
    private final POMBuffer buf;
    private int size = 0;
    private boolean running = false;

    public POMBufferScheduler(POMBuffer buf) {
	this.buf = buf;
    }

    public boolean tryStart(Request req) {
	if (running) {
	    return false;
	}
	switch (req.getCategory().getName()) {
	case "PUT":
	    // maxsize() is read here, as the buffer sets it after this scheduler is made.
	    running = size < buf.maxsize();
	    break;
	case "GET":
	    running = size > 0;
	    break;
	default:
	    running = true;
	}
	return running;
    }

    public void finished(Request req) {
	running = false;
	switch (req.getCategory().getName()) {
	case "PUT":
	    size++;
	    break;
	case "GET":
	    size--;
	}
    }
}
