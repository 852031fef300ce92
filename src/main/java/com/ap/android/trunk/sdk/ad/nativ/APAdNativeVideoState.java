package com.ap.android.trunk.sdk.ad.nativ;

/** The state of a native ad's video, as the app's video view listener hears it. */
public enum APAdNativeVideoState {
    APAdNativeVideoStateDefault,
    APAdNativeVideoStateFailed,
    APAdNativeVideoStateBuffering,
    APAdNativeVideoStatePlaying,
    APAdNativeVideoStatePause,
    APAdNativeVideoStateStop
}
