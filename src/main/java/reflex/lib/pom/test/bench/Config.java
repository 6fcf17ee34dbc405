/*
 * Binds the POMBuffer and POMDict classes to their scheduler classes by name when the POM library
 * initialises. Its main starts the benchmark Main through Run, passing this class with -lp and a
 * working set covering the reflex.lib.pom packages.
 */
package reflex.lib.pom.test.bench;

import reflex.Run;
import reflex.lib.pom.POMConfig;

public class Config extends POMConfig {
    @Override
    protected void initPOM() {
        schedule("reflex.lib.pom.test.bench.POMBuffer",
                "reflex.lib.pom.test.bench.POMBufferScheduler");
        schedule("reflex.lib.pom.test.bench.rw.POMDict",
                "reflex.lib.pom.test.bench.rw.DictScheduler");
    }

    public static void main(String[] args) throws Throwable {
        Run.main(new String[]{"-lp", Config.class.getName(),
                "--working-set", "[+reflex.lib.pom.**]",
                "reflex.lib.pom.test.bench.Main"});
    }
}
