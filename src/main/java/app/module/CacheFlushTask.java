/*
 * A shared Runnable that calls Reactor.DelayedTrigger's trigger each time it runs.
 */
package app.module;

public final class CacheFlushTask implements Runnable {
    public static final CacheFlushTask INSTANCE = new CacheFlushTask();

    @Override
    public final void run() {
        Reactor.DelayedTrigger.INSTANCE.trigger();
    }
}
