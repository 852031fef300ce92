package com.ap.android.trunk.sdk.ad.nativ.fit;

/** What a network ad wrapper hears of its native ad's request and load. */
public interface APNativeFitListener {
    /** The request was answered with an ad. */
    void onAdFilled(APINativeBase ad);

    /** The ad was served and its material starts loading. */
    void onAdServed(APINativeBase ad);

    /** The ad and its material are loaded. */
    void onAdLoaded(APINativeBase ad);

    void onAdRequestFailed(APINativeBase ad, String message);

    void onAdLoadFailed(APINativeBase ad, String message);
}
