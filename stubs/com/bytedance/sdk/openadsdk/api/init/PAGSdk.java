// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), which no registry here serves.
// Only the members the app calls. There are no ads: init reports failure and every load reports
// "no fill" through its listener; no ad object is ever created.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public final class PAGSdk {

    /** Version string of this stand-in, in the SDK's four-part form. */
    public static final String STAND_IN_VERSION = "0.0.0.0";

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    private PAGSdk() {
    }

    public static String getSDKVersion() {
        return STAND_IN_VERSION;
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        if (callback != null) {
            callback.fail(PAGNoAd.SDK_UNAVAILABLE, "Pangle SDK is not available in this build");
        }
    }
}
