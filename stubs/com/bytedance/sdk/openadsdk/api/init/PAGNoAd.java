// Stand-in for the Pangle ads SDK (com.bytedance.sdk.openadsdk), which no registry here serves.
// Only the members the app calls. There are no ads: init reports failure and every load reports
// "no fill" through its listener; no ad object is ever created.
package com.bytedance.sdk.openadsdk.api.init;

/** The answers of this stand-in (not a Pangle class). */
public final class PAGNoAd {
    public static final int SDK_UNAVAILABLE = 4000;
    public static final int NO_FILL = 20001;
    public static final String NO_FILL_MESSAGE = "no ad: Pangle SDK is not available in this build";

    private PAGNoAd() {
    }
}
