package com.ap.android.trunk.sdk.ad.nativ;

import android.text.TextUtils;

/**
 * How an image ad is laid out: split into its image and an app banner (icon, title, description,
 * button; the NativeAdRenderer A-D views) when the ad has the title and description that the
 * banner shows, otherwise its image alone.
 */
public final class NativeAdChecker {
    private final NativeAd2 ad;

    public NativeAdChecker(NativeAd2 ad) {
        this.ad = ad;
    }

    public boolean isSplitLayout() {
        return ad != null && !TextUtils.isEmpty(ad.title) && !TextUtils.isEmpty(ad.description);
    }
}
