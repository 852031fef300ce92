// Stand-in for the UT (Unity Ads based) SDK under com.apd.sdk.tick.ut.show, which no registry here
// serves. Only the members the app calls. There are no ads: init fails, every load fails, a show fails.
package com.apd.sdk.tick.ut.show.ads;

import android.app.Activity;

public final class UnityAds {
    private UnityAds() {
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (listener != null) {
            listener.onUnityAdsFailedToLoad(placementId, "no fill");
        }
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (listener != null) {
            listener.onUnityAdsShowFailure(placementId, "not ready");
        }
    }
}
