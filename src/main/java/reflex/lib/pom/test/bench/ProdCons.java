/*
 * Runs a producer-consumer test on any Buffer: producer and consumer threads start as they are
 * built, and each side sums the integers it handles. After every producer finishes, one EOS marker
 * per consumer is put so each consumer stops after taking exactly one; the run then requires an
 * empty buffer and equal sums. For example, two producers with nitem 3 each send 0+1+2, giving a
 * producer total of 6 that the consumers must match.
 */
package reflex.lib.pom.test.bench;

public class ProdCons {
    /**
     * Compared by identity, so no real item can be mistaken for the end marker.
     */
    static final Object EOS = new Object();

    public void run(Buffer buf, int maxsize, int ncons, int nprod, int nitem)
	    throws Exception {
	Consumer[] conss = new Consumer[ncons];
	Producer[] prods = new Producer[nprod];

	for (int i = 0; i < ncons; i++) {
	    conss[i] = new Consumer(buf);
	}

	for (int i = 0; i < nprod; i++) {
	    prods[i] = new Producer(buf, nitem);
	}

	int prodchecksum = 0;
	for (int i = 0; i < nprod; i++) {
	    prods[i].join();
	    prodchecksum += prods[i].getChecksum();
	}

	for (int i = 0; i < ncons; i++) {
	    buf.put(EOS);
	}

	int conschecksum = 0;
	for (int i = 0; i < ncons; i++) {
	    conss[i].join();
	    conschecksum += conss[i].getChecksum();
	}

	if (!buf.isEmpty()) {
	    throw new RuntimeException("buffer is not full");
	}
	if (conschecksum != prodchecksum) {
	    throw new RuntimeException("invalid checksums");
	}

	buf.printStats();
    }

    abstract static class Client extends Thread {
	Client(String type) {
	    // Names threads by kind plus a running counter, for example consumer0.
	    setName(type + getSerial());
	}

	private static int serial = 0;

	private synchronized int getSerial() {
	    return serial++;
	}
    }

    static class Consumer extends Client {
	private Buffer buf;
	private int checksum = 0;

	Consumer(Buffer buf) {
	    super("consumer");
	    this.buf = buf;
	    start();
	}

	public void run() {
	    while (true) {
		Object obj = buf.get();
		if (obj == EOS) {
		    break;
		}
		checksum += ((Integer) obj).intValue();
	    }
	}

	public int getChecksum() {
	    return checksum;
	}
    }

    static class Producer extends Client {
	private Buffer buf;
	private int nitem;
	private int checksum = 0;

	Producer(Buffer buf, int nitem) {
	    super("producer");
	    this.buf = buf;
	    this.nitem = nitem;
	    start();
	}

	public void run() {
	    for (int i = 0; i < nitem; i++) {
		checksum += i;
		buf.put(new Integer(i));
	    }
	}

	public int getChecksum() {
	    return checksum;
	}
    }
}
