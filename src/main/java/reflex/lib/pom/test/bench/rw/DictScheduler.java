/*
 * Admits dictionary requests by category under the metaobject's lock. tryStart counts each
 * admitted READ or claims writing for any other category, and finished undoes that count or claim.
 */
package reflex.lib.pom.test.bench.rw;

import reflex.lib.pom.POMScheduler;
import reflex.lib.pom.Request;

/**
 * READ requests run together while no WRITE runs; a WRITE runs alone.
 */
public class DictScheduler extends POMScheduler {
    private int nreaders = 0;
    private boolean writing = false;

    public DictScheduler(POMDict dict) {
    }

    public boolean tryStart(Request req) {
	if (writing) {
	    return false;
	}
	if (isRead(req)) {
	    nreaders++;
	    return true;
	}
	// A write is admitted only when no reader runs; a refused write leaves writing false, so later
	// READs still start.
	writing = (nreaders == 0);
	return writing;
    }

    public void finished(Request req) {
	if (isRead(req)) {
	    nreaders--;
	} else {
	    writing = false;
	}
    }

    private static boolean isRead(Request req) {
	return req.getCategory().getName().equals("READ");
    }
}
