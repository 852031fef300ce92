/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.ad.utils;

import android.os.CountDownTimer;

/** A countdown's length and the callback that hears its ticks and its stop; it can pause and resume. */
public class CountTimer {
    private static final long TICK_MILLIS = 1000;

    public TimerCallback callback;
    private long duration;
    private long remaining;
    private boolean paused;
    private CountDownTimer timer;

    /** The argument is the SDK's (unused) constructor marker. */
    public CountTimer(byte marker) {
    }

    /** The countdown's length in milliseconds. */
    public void setDuration(long millis) {
        duration = millis;
    }

    /** Starts the countdown from its full length. */
    public void start() {
        cancel();
        paused = false;
        run(duration);
    }

    /** Stops the ticks and keeps the time left. */
    public void pause() {
        if (timer != null && !paused) {
            cancel();
            paused = true;
        }
    }

    /** Goes on from the time left at the pause. */
    public void resume() {
        if (paused) {
            paused = false;
            run(remaining);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void run(long millis) {
        remaining = millis;
        timer = new CountDownTimer(millis, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining = millisUntilFinished;
                if (callback != null) {
                    callback.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                remaining = 0;
                timer = null;
                if (callback != null) {
                    callback.onTick(0);
                    callback.onStop();
                }
            }
        };
        timer.start();
    }

    public interface TimerCallback {
        void onTick(long millisUntilFinished);

        void onStop();
    }
}
