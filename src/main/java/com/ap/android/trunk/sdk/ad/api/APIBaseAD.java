package com.ap.android.trunk.sdk.ad.api;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.api.config.AdMaterial;
import com.ap.android.trunk.sdk.ad.db.CacheRecord;

/**
 * An ad of the SDK's own API sources: its material, its tracking and what happens on its show
 * and click. APIAD is the one kind the tree holds.
 */
public abstract class APIBaseAD {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /** Which part of the material takes a click. */
    public enum MaterialClickPatterns {
        DEFAULT, FULL_SCREEN, BUTTON_ONLY
    }

    /** The gesture that an interactive ad asks for. */
    public enum InteractiveType {
        SHAKE, TWIST
    }

    /** Who hears of the ad's load, show and click. */
    public AdListener2 listener;
    /** Where the ad's view was laid out and touched, for the click and exposure reports. */
    public ViewLayoutInfo layoutInfo = new ViewLayoutInfo();
    public String deeplinkUrl;

    public abstract String getAdId();

    public abstract String getAppKey();

    public abstract String getPlacementIdValue();

    public abstract boolean isDeepLinkAd();

    public abstract boolean hasActions();

    public abstract boolean hasImages();

    public abstract AdMaterial getAdStyle();

    public abstract String getDescription();

    public abstract String getButtonText();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getImageUrl();

    public abstract String getIconUrl();

    public abstract String getBackgroundUrl();

    public abstract long getDelayMillis();

    public abstract float getRandomRating();

    public abstract void reportImpression();

    public abstract void onAdStart();

    public abstract void onAdEnd();

    public abstract void onAdSkip();

    public abstract void onAdReset();

    public abstract void onAdDetach();

    public abstract void onAdRelease();

    public abstract void handleClick(String url);

    public abstract boolean showAd(ViewLayoutInfo info);

    public abstract boolean showAd(ViewLayoutInfo info, boolean inBrowser);

    public abstract void checkScrollTrackers(int totalHeight, int currentTop);

    public abstract void onRequestSent(Object source, String name, String creativeType);

    public abstract void onAdEvent(CacheRecord record);

    public abstract void onAdRecordUpdated(CacheRecord record);

    public abstract void onAdError(String code, String name, String message);

    public abstract void onAdSuccess(String creativeToken, String name, String creativeType, String ext);

    public abstract boolean isVideoAd();

    public abstract boolean isInterstitialAd();

    public abstract boolean isSplashAd();
}
