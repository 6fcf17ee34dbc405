package reflex.lib.pom;

/**
 * Decides when the requests of one scheduled object may run. The metaobject asks it under its
 * lock. Subclasses have a public constructor taking the scheduled object.
 */
public abstract class POMScheduler {
    /**
     * Whether aRequest may start now; if so, records that it started.
     */
    public abstract boolean tryStart(Request aRequest);

    /**
     * Records that aRequest, which had started, finished.
     */
    public abstract void finished(Request aRequest);
}
