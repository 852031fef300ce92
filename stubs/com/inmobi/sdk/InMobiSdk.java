// Stand-in for the InMobi SDK (com.inmobi), which no registry here serves. Only the members the app
// calls. There are no ads: init completes with an error and every interstitial load reports NO_FILL.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";

    private InMobiSdk() {
    }

    public static boolean isSDKInitialized() {
        return false;
    }

    public static void init(Context context, String accountId, JSONObject consentObject,
                            SdkInitializationListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new Error("InMobi SDK is not available in this build"));
        }
    }
}
