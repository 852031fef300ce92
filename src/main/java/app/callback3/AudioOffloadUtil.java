/*
 * Three static hooks that take an offload listener and a flag; each body is empty, so a call
 * returns without touching the listener or using the flag.
 */
package app.callback3;

import com.google.android.exoplayer2.ExoPlayer;

public final class AudioOffloadUtil {
    public static void setOffloadSchedulingEnabled(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }

    public static void setOffloadedPlayback(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }

    public static void setSleepingForOffload(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean z) {
    }
}
