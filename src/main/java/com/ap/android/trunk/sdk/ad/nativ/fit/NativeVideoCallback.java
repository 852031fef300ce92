package com.ap.android.trunk.sdk.ad.nativ.fit;

import com.ap.android.trunk.sdk.ad.api.ViewLayoutInfo;

/** Hears a native ad's video playback. */
public interface NativeVideoCallback {
    void onVideoStart(APINativeBase ad, ViewLayoutInfo layoutInfo);

    void onVideoPause(APINativeBase ad, ViewLayoutInfo layoutInfo, double position);

    void onVideoResume(APINativeBase ad, ViewLayoutInfo layoutInfo, double position);

    void onVideoProgress(APINativeBase ad, int duration, int position);

    void onVideoComplete(APINativeBase ad);

    void onVideoError(APINativeBase ad, String message);

    /** The video is ready to play; a listener that does not care need not override it. */
    default void onVideoLoaded(APINativeBase ad) {
    }

    /** The user skipped the video; a listener that does not care need not override it. */
    default void onVideoSkip(APINativeBase ad) {
    }

    /** The video's view was closed; a listener that does not care need not override it. */
    default void onVideoClose(APINativeBase ad) {
    }

    /** The video plays again from its start; a listener that does not care need not override it. */
    default void onVideoReplay(APINativeBase ad) {
    }
}
