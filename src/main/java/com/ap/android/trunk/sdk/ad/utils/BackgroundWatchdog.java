package com.ap.android.trunk.sdk.ad.utils;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.core.utils.AppLifecycleTracker;

import java.util.Timer;
import java.util.TimerTask;

import app.executor.NamedTimer;

public final class BackgroundWatchdog {
    public int count;
    public final int maxElapsedMillis, intervalMillis;

    public BackgroundWatchdog() {
        this.maxElapsedMillis = 5000; // 5秒
        this.intervalMillis = 500; // 500毫秒
    }

    public interface WatchdogListener {
        void onBackground();

        void onTimeout();
    }

    public final void start(final WatchdogListener listener) {
        final Timer timer = new NamedTimer(StringDecoder.decode(new byte[]{}, new byte[]{}), "Hook-Timer-com/ap/android/trunk/sdk/ad/utils/h");
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (++BackgroundWatchdog.this.count * BackgroundWatchdog.this.intervalMillis > BackgroundWatchdog.this.maxElapsedMillis) {
                    listener.onTimeout();
                    timer.cancel();
                    BackgroundWatchdog.this.count = 0;
                } else if (AppLifecycleTracker.isAppRunningInBackground()) {
                    listener.onBackground();
                    timer.cancel();
                    BackgroundWatchdog.this.count = 0;
                }
            }
        }, 0, intervalMillis);
    }

}
