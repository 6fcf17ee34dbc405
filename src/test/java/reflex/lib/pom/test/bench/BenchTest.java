/*
 * Captures what Config.main prints and checks one line per benchmark run. It also checks that
 * ProdCons.run notices a buffer that drops an item, and that CVBuffer and FairCVBuffer count every
 * put and get when two threads overlap.
 */
package reflex.lib.pom.test.bench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class BenchTest {
    @Test
    void programPrintsEveryBenchmark() throws Throwable {
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	PrintStream out = System.out;
	System.setOut(new PrintStream(bytes, true));
	try {
	    Config.main(new String[0]);
	} finally {
	    // Restored even if main throws, so later tests print normally.
	    System.setOut(out);
	}
	String printed = bytes.toString();
	// Three reader/writer mixes, and per buffer three nitems and four ncons values, as the bench
	// loops give.
	assertEquals(3, count(printed, "readers=\\d+ writers=\\d+ ms=\\d+"));
	for (String buf : new String[] { "GenBuffer", "CVBuffer", "FairCVBuffer", "POMBuffer" }) {
	    assertEquals(3, count(printed, buf + " nitems=\\d+ ms=\\d+"));
	    assertEquals(4, count(printed, buf + " ncons=\\d+ ms=\\d+"));
	}
	// The reader/writer bench must print before the producer/consumer ones.
	assertTrue(printed.indexOf("readers=") < printed.indexOf("nitems="));
    }

    private static long count(String printed, String line) {
	// matches needs the whole line to fit the pattern.
	return printed.lines().filter(l -> l.matches(line)).count();
    }

    @Test
    void runFailsWhenBufferLosesAnItem() {
	Buffer lossy = new GenBuffer(4) {
	    public synchronized void put(Object obj) {
		// Drops the item 1, so ProdCons.run finds the checksums differ.
		if (!obj.equals(1)) {
		    super.put(obj);
		}
	    }
	};
	RuntimeException excp = assertThrows(RuntimeException.class,
		() -> new ProdCons().run(lossy, 4, 1, 1, 3));
	assertEquals("invalid checksums", excp.getMessage());
    }

    @Test
    void lockBuffersCountEveryCall() throws Exception {
	// Lost counts show only when calls overlap, so several rounds of two busy threads.
	for (int round = 0; round < 10; round++) {
	    CVBuffer cv = new CVBuffer(10);
	    FairCVBuffer fair = new FairCVBuffer(10);
	    putAndGet(cv);
	    putAndGet(fair);
	    // Two threads of 100000 put and get pairs make 200000 of each.
	    assertEquals(List.of(200000, 200000, 200000, 200000),
		    List.of(cv.nput, cv.nget, fair.nput, fair.nget));
	}
    }

    private static void putAndGet(Buffer buf) throws InterruptedException {
	Thread[] threads = new Thread[2];
	for (int i = 0; i < threads.length; i++) {
	    threads[i] = new Thread(() -> {
		for (int j = 0; j < 100000; j++) {
		    buf.put(j);
		    buf.get();
		}
	    });
	    threads[i].start();
	}
	for (Thread thread : threads) {
	    thread.join();
	}
    }
}
