// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads), which no registry here serves. Only the
// members the app calls. There are no ads: init reports an error and no ad object is ever created.
package com.vungle.ads;

import android.content.Context;

public final class VungleAds {

    /** Version of this stand-in. */
    public static final String sdkVersion = "0.0.0";

    private VungleAds() {
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void init(Context context, String appId, InitializationListener listener) {
        if (listener != null) {
            listener.onError(new VungleError(VungleError.SDK_NOT_AVAILABLE, "Vungle SDK is not available in this build"));
        }
    }
}
