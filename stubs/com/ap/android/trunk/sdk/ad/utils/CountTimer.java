/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.ad.utils;

/** A countdown's length and the callback that hears its ticks and its stop. */
public class CountTimer {
    public TimerCallback callback;
    private long duration;

    /** The argument is the SDK's (unused) constructor marker. */
    public CountTimer(byte marker) {
    }

    /** The countdown's length in milliseconds. */
    public void setDuration(long millis) {
        duration = millis;
    }

    public interface TimerCallback {
        void onTick(long millisUntilFinished);

        void onStop();
    }
}
