/*
 * Runs tasks on at most one worker thread with no core threads, letting that worker end after 30
 * idle units of the given time unit.
 */
package app.analytics;

import app.executor.NamedThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HookThreadPool extends ThreadPoolExecutor {
    public HookThreadPool(TimeUnit unit, BlockingQueue queue) {
        super(0, 1, 30, unit, queue, new NamedThreadFactory(null, "Hook-SpecialE-com/google/firebase/analytics/zza"));
    }
}
