/*
 * Delays a runnable and cancels any earlier one still waiting, so only the last call within one
 * delay window runs, and it runs on the main thread.
 */
package app.search.adapters;

import app.executor.NamedTimer;

import java.util.Timer;
import java.util.TimerTask;

public class Debouncer {
    /**
     * The constructor always overwrites this default.
     */
    public long delayMillis = 1000;
    public TimerTask pending;
    public Timer timer;

    public Debouncer(long delayMillis) {
        this.delayMillis = delayMillis;
        this.timer = new NamedTimer("Hook-Timer-mobi/renvitec/home/search/adapters/Debouncer");
    }

    public void debounce(Runnable runnable) {
        TimerTask timerTask = this.pending;
        if (timerTask != null) {
            // Cancelling a task that has already run has no effect. A task still waiting will not
            // fire.
            timerTask.cancel();
        }
        DebounceTask debounceTask = new DebounceTask(this, true, runnable);
        this.pending = debounceTask;
        // With a 1000 ms delay, calls at 0 ms and 600 ms run only the second runnable, at 1600 ms.
        this.timer.schedule(debounceTask, this.delayMillis);
    }
}
