// Stand-in for Google Mobile Ads (play-services-ads 20+), which no registry here serves (19.0.1,
// the served version, lacks this API). Only the members the app calls. There are no ads: every
// load reports "no fill" (error code 3) to its callback, and no ad object is ever created.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
