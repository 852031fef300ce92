/*
 * Writes the tracker's total under KEY_DURATION, reading the field when the task runs rather than
 * when it is created.
 */
package app.audio;

import app.util2.PrefsUtil;

/**
 * Saves a ListenTracker's running total.
 */
public class SaveListenDurationTask implements Runnable {
    public final ListenTracker tracker;

    public SaveListenDurationTask(ListenTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        PrefsUtil.putLong(ListenTracker.KEY_DURATION, tracker.accumulatedDuration);
    }
}
