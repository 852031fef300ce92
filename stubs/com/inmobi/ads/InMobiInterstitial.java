// Stand-in for the InMobi SDK (com.inmobi), which no registry here serves. Only the members the app
// calls. There are no ads: init completes with an error and every interstitial load reports NO_FILL.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /** No ad is ever loaded: the listener hears NO_FILL. */
    public void load() {
        if (listener != null) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL,
                    "no ad: InMobi SDK is not available in this build"));
        }
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is ever ready, so there is nothing to show. */
    public void show() {
    }
}
