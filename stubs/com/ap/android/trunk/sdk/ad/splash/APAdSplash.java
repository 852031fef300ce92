/* Stand-in for the AP ad SDK's class of this name (the SDK is served by no registry): only the members the tree calls. */
package com.ap.android.trunk.sdk.ad.splash;

import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.listener.APAdSplashListener;
import com.ap.android.trunk.sdk.core.others.APAdError;

/** A splash ad slot. This stand-in has no ads: every load ends in "no fill". */
public class APAdSplash {
    /** The SDK's status codes (ErrorCodes): no fill, and present before load. */
    private static final int NO_FILL = 51002;
    private static final int AD_NOT_LOADED = 51006;

    private final String slotId;
    private final APAdSplashListener listener;
    private double maxLoadInterval;

    public APAdSplash(String slotId, APAdSplashListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAPAdSplashLoadFail(this, new APAdError(NO_FILL, "no ad"));
        }
    }

    /** Seconds that a load may take. */
    public void setSplashMaxLoadInterval(double seconds) {
        this.maxLoadInterval = seconds;
    }

    /** Nothing was loaded, so presenting fails. */
    public void presentWithViewContainer(ViewGroup container) {
        if (listener != null) {
            listener.onAPAdSplashPresentFail(this, new APAdError(AD_NOT_LOADED, "no ad"));
        }
    }
}
