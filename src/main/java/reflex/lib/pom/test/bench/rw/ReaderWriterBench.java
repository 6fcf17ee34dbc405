package reflex.lib.pom.test.bench.rw;

/**
 * Times mixes of reader and writer threads on one POMDict. Each writer increments only its own
 * keys, so the values must sum to the number of increments.
 */
public class ReaderWriterBench {
    static final int NKEYS = 120;
    static final int NCALLS = 5000;

    public static void benchRW() throws Exception {
	int[][] mixes = { { 4, 1 }, { 2, 2 }, { 1, 4 } };
	for (int[] mix : mixes) {
	    bench(mix[0], mix[1]);
	}
    }

    static void bench(int nreaders, int nwriters) throws Exception {
	POMDict dict = new POMDict(NKEYS);
	Thread[] threads = new Thread[nreaders + nwriters];
	long start = System.currentTimeMillis();
	for (int i = 0; i < threads.length; i++) {
	    int writer = i < nwriters ? i : -1;
	    threads[i] = new Thread() {
		public void run() {
		    for (int j = 0; j < NCALLS; j++) {
			if (writer < 0) {
			    dict.get(j % NKEYS);
			} else {
			    // NKEYS is a multiple of nwriters, so each key has one writer.
			    int key = (j * nwriters + writer) % NKEYS;
			    dict.put(key, dict.get(key) + 1);
			}
		    }
		}
	    };
	    threads[i].start();
	}
	for (Thread thread : threads) {
	    thread.join();
	}
	long elapsed = System.currentTimeMillis() - start;
	int sum = 0;
	for (int key = 0; key < NKEYS; key++) {
	    sum += dict.get(key);
	}
	if (sum != nwriters * NCALLS) {
	    throw new RuntimeException("invalid dictionary sum");
	}
	System.out.println("readers=" + nreaders + " writers=" + nwriters + " ms="
		+ elapsed);
    }
}
