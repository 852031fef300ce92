// Stand-in for the UT (Unity Ads based) SDK under com.apd.sdk.tick.ut.show, which no registry here
// serves. Only the members the app calls. There are no ads: init fails, every load fails, a show fails.
package com.apd.sdk.tick.ut.show;

import android.content.Context;

import com.apd.sdk.tick.ut.show.ads.IUnityAdsInitializationListener;

public final class UTSdk {
    private UTSdk() {
    }

    public static void init(Context context, String slotId, String appId, String channel, int timeout, String appKey,
                            String secret, String tag, IUnityAdsInitializationListener listener) {
        if (listener != null) {
            listener.onInitializationFailed("UT SDK not available");
        }
    }
}
