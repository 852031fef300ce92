/*
 * Timer task that runs a stored action when it fires, either directly on the Timer's own thread or
 * posted to the main-thread handler.
 */
package app.search.adapters;

import handler.MainThread;

import java.util.TimerTask;

public class DebounceTask extends TimerTask {
    public final Runnable action;
    public final boolean postToMain;

    public DebounceTask(Debouncer debouncer, boolean postToMain, Runnable runnable) {
        this.postToMain = postToMain;
        this.action = runnable;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Posting hands the action to the main thread instead of running it on the Timer thread.
        if (this.postToMain) {
            MainThread.mainHandler.post(this.action);
        } else {
            this.action.run();
        }
    }
}
