package app.audio;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.util2.PrefsUtil;

/**
 * Running total of audio play time (ms), kept across launches. Reaching 20 minutes is reported once
 * (accumulated_play_minutes_20); the total is saved off the main thread by SaveListenDurationTask.
 */
public class ListenTracker {
    public static final String KEY_DURATION = "accumulated_play_duration";

    public final long threshold = 20 * 60 * 1000L;
    public long accumulatedDuration = PrefsUtil.getLong(KEY_DURATION, 0L);
    public boolean reported = accumulatedDuration >= threshold;
    public final Executor handler = Executors.newSingleThreadExecutor();
}
