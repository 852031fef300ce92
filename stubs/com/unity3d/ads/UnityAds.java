// Stand-in for Unity Ads (com.unity3d.ads / com.unity3d.services), which no registry here serves.
// Only the members the app calls. There are no ads: initialization fails, every load reports
// NO_FILL, and a show reports NOT_READY.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public final class UnityAds {

    static final String MESSAGE = "Unity Ads is not available in this build";

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }

    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static boolean debugMode;

    private UnityAds() {
    }

    /**
     * Only stores the flag, which nothing in this stub reads, so no extra logging follows, unlike
     * Unity Ads, where debug mode turns on verbose SDK logging.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        if (listener != null) {
            listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, MESSAGE);
        }
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (listener != null) {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no ad: " + MESSAGE);
        }
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
                            IUnityAdsShowListener listener) {
        if (listener != null) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "no ad: " + MESSAGE);
        }
    }
}
