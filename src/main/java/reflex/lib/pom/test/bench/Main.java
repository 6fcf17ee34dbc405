/*
 * Runs the reader-writer benchmark, then the producer-consumer benchmarks that vary item count and
 * consumer count, in that order.
 */
package reflex.lib.pom.test.bench;

import reflex.lib.pom.test.bench.pc.ProdConsBench;
import reflex.lib.pom.test.bench.rw.POMDict;
import reflex.lib.pom.test.bench.rw.ReaderWriterBench;

public class Main {
    public static void main(String[] args) throws Exception {
        // Instances created once before the benchmarks run
        new POMBuffer(1);
        new POMDict(1);
        ReaderWriterBench.benchRW();
        ProdConsBench.benchNItems();
        ProdConsBench.benchNCons();
    }
}
