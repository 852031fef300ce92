package com.ap.android.trunk.sdk.ad.nativ;

import android.graphics.Bitmap;

import com.ap.android.trunk.sdk.ad.api.config.AdMaterial;

/** A native ad's material as the SDK's own interstitial, splash and native views show it. */
public final class NativeAd2 {
    public final String title;
    public final String description;
    public final String iconUrl;
    public final String imageUrl;
    public final Bitmap iconBitmap;
    public final Bitmap imageBitmap;
    public final float rating;
    public final long downloadCount;
    /** Whether the disclaimer (the advertiser's name, content and logo) is shown under the ad. */
    public final boolean showDisclaimer;
    public final String actionText;
    /** The material that the disclaimer names; null when the ad has none. */
    public AdMaterial material;
    /** The page the ad opens when clicked; null when not given. */
    public String landingUrl;
    /** The app link the ad opens before its page, its video and the video's cover; null when not given. */
    public String deepLink;
    public String videoUrl;
    public String videoCoverUrl;
    /** The network's extra data about the ad, passed on as it came. */
    public String extraInfo;

    public NativeAd2(String title, String description, String iconUrl, String imageUrl, Bitmap iconBitmap,
                     Bitmap imageBitmap, float rating, long downloadCount, boolean showDisclaimer, String actionText) {
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.iconBitmap = iconBitmap;
        this.imageBitmap = imageBitmap;
        this.rating = rating;
        this.downloadCount = downloadCount;
        this.showDisclaimer = showDisclaimer;
        this.actionText = actionText;
    }
}
