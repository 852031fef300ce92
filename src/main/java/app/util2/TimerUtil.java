/*
 * Creates the shared two-thread timer executor once, on the first initExecutor call; executor
 * stays null until then.
 */
package app.util2;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.executor.HookedScheduledExecutor;
import player.util.NamedThreadFactory;

public class TimerUtil {
    public static ScheduledThreadPoolExecutor executor;

    /**
     * Synchronized so that concurrent first calls still build only one executor.
     */
    public static synchronized void initExecutor() {
        if (executor == null) {
            executor = new HookedScheduledExecutor(2, new NamedThreadFactory("timer"), "Hook-STPE-mobi/renvitec/common/utils/TimerUtil", true);
        }
    }
}
