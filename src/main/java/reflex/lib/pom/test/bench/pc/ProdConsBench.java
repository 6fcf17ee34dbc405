package reflex.lib.pom.test.bench.pc;

import reflex.lib.pom.test.bench.Buffer;
import reflex.lib.pom.test.bench.CVBuffer;
import reflex.lib.pom.test.bench.FairCVBuffer;
import reflex.lib.pom.test.bench.GenBuffer;
import reflex.lib.pom.test.bench.POMBuffer;
import reflex.lib.pom.test.bench.ProdCons;

/**
 * Times ProdCons on each kind of buffer, once varying the items per producer and once the
 * number of consumers.
 */
public class ProdConsBench {
    static final int MAXSIZE = 10;
    static final int NPROD = 2;

    public static void benchNItems() throws Exception {
	for (int nitem : new int[] { 1000, 5000, 20000 }) {
	    bench("nitems", nitem, 2, nitem);
	}
    }

    public static void benchNCons() throws Exception {
	for (int ncons : new int[] { 1, 2, 4, 8 }) {
	    bench("ncons", ncons, ncons, 5000);
	}
    }

    /**
     * Prints a line a buffer after the stats that ProdCons.run prints.
     */
    static void bench(String figure, int value, int ncons, int nitem)
	    throws Exception {
	Buffer[] bufs = { new GenBuffer(MAXSIZE), new CVBuffer(MAXSIZE),
		new FairCVBuffer(MAXSIZE), new POMBuffer(MAXSIZE) };
	for (Buffer buf : bufs) {
	    long start = System.currentTimeMillis();
	    new ProdCons().run(buf, MAXSIZE, ncons, NPROD, nitem);
	    System.out.println(buf.getClass().getSimpleName() + " " + figure + "="
		    + value + " ms=" + (System.currentTimeMillis() - start));
	}
    }
}
