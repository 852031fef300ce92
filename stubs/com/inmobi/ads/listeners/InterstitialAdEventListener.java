// Stand-in for the InMobi SDK (com.inmobi), which no registry here serves. Only the members the app
// calls. There are no ads: init completes with an error and every interstitial load reports NO_FILL.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

public abstract class InterstitialAdEventListener {
    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
    }
}
