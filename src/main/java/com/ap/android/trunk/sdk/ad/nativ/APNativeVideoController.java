package com.ap.android.trunk.sdk.ad.nativ;

import android.view.View;

/** Controls a native ad's video: its view, play, pause and sound. */
public interface APNativeVideoController {
    View getVideoView();

    void play(boolean firstPlay);

    void pause();

    void mute();

    void unmute();
}
