/*
 * Holds one native ad from the SDK's own sources and relays its lifecycle. Subclasses request and
 * render the ad, then call prepareAd when it is answered and deliverAd when its material is ready;
 * both hand the event to the fit listener given at construction. Clicks, closes, landing pages,
 * deep links and installs go to the optional callback, and download events go to it and to
 * downloadListener. Each hand-off is skipped when its target is null. The answered ad is kept only
 * if it is an APIBaseAD, and deep link tips set before or after it arrives end up as its
 * dialogMessage.
 */
package com.ap.android.trunk.sdk.ad.nativ.fit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.api.APIBaseAD;
import com.ap.android.trunk.sdk.ad.nativ.APNativeVideoController;
import com.ap.android.trunk.sdk.core.APCore;

import java.util.List;

/**
 * A native ad of the SDK's own sources (API/ADX/DSP): its request, its material and the
 * callbacks that it hands on to its wrapper.
 */
public abstract class APINativeBase {

    /** Which material is loaded before the ad counts as loaded. */
    public enum MaterialLoadStyle {
        DEFAULT, ALL, AUTO, BANNER, DIRECT, FULL, PRELOAD, SPLASH, VIDEO, VIDEO_AND_RESOURCE
    }

    public final APAdType adType;
    public final String placementId;
    public final String unitId;
    public final APNativeFitListener listener;
    /**
     * Starts as DEFAULT; only setMaterialLoadStyle changes it here.
     */
    public MaterialLoadStyle materialLoadStyle = MaterialLoadStyle.DEFAULT;
    /**
     * Every relay in this class checks its target for null first, so any of these may stay unset.
     */
    public NativeFitCallback callback;
    public NativeAdDownloadListener downloadListener;
    public NativeVideoCallback videoCallback;
    /**
     * Kept so that setAd can copy the tips onto an ad that arrives after them.
     */
    public String deepLinkTips;
    /** The URL and name that the ad's current download started with (onDownloadStart), for the download listener. */
    public String downloadUrl;
    public String downloadName;
    /**
     * Null until setAd receives an APIBaseAD, and set back to null when it receives anything else,
     * null included.
     */
    private APIBaseAD ad;

    public APINativeBase(APAdType adType, String placementId, String unitId, APNativeFitListener listener) {
        this.adType = adType;
        this.placementId = placementId;
        this.unitId = unitId;
        this.listener = listener;
    }

    public static Context getAppContext() {
        return APCore.getContext();
    }

    public abstract boolean isApiAd();

    public abstract void loadAd();

    public abstract void bindViews(ViewGroup viewGroup, List<View> clickViews);

    public abstract View renderView(ViewGroup viewGroup, int width, int height);

    public abstract boolean isVideo();

    public abstract boolean isMuted();

    public abstract boolean isDownloadAd();

    public abstract boolean isTemplate();

    public abstract String getImageUrl();

    public abstract String getVideoUrl();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getCallToAction();

    public abstract void reportExposure();

    public abstract String getApiTypeName();

    public abstract Bitmap getIconBitmap();

    public abstract Bitmap getLogoBitmap();

    public abstract APNativeVideoController obtainVideoController();

    public void setMaterialLoadStyle(MaterialLoadStyle style) {
        this.materialLoadStyle = style;
    }

    public void setDeepLinkTips(String tips) {
        this.deepLinkTips = tips;
        // With no ad yet, the tips only wait in deepLinkTips; an ad already held is updated at
        // once, even to null.
        if (ad != null) {
            ad.dialogMessage = tips;
        }
    }

    /** Keeps the API ad that the request answered with; anything else is no API ad. */
    public void setAd(Object ad) {
        // Example: an APIBaseAD is kept; a String or null clears the field, and getIconUrl then
        // answers null.
        this.ad = ad instanceof APIBaseAD ? (APIBaseAD) ad : null;
        // Null tips leave the ad's dialogMessage as it was, unlike setDeepLinkTips(null), which
        // overwrites it.
        if (this.ad != null && deepLinkTips != null) {
            this.ad.dialogMessage = deepLinkTips;
        }
    }

    /** The icon of the API ad that the request answered with. */
    public String getIconUrl() {
        return ad == null ? null : ad.getIconUrl();
    }

    /** The API ad that the request answered with. */
    public APIBaseAD getAd() {
        return ad;
    }

    /** The ad was answered: the wrapper hears of the fill before its material loads. */
    public void prepareAd(Object ad) {
        setAd(ad);
        // The listener hears fill, then served, both on the same call; the callback is not told
        // here.
        if (listener != null) {
            listener.onAdFilled(this);
            listener.onAdServed(this);
        }
    }

    /** The ad and its material are ready. */
    public void deliverAd(Object ad) {
        setAd(ad);
        // Unlike prepareAd, loading reaches both targets: the fit listener first, then the
        // callback.
        if (listener != null) {
            listener.onAdLoaded(this);
        }
        if (callback != null) {
            callback.onAdLoaded(this);
        }
    }

    public void onLoadFailed(String message) {
        if (listener != null) {
            // A failed request uses onAdRequestFailed, while a material failure uses
            // onAdLoadFailed, so the listener can tell the two apart.
            listener.onAdRequestFailed(this, message);
        }
    }

    public void onMaterialLoadFailed(String message) {
        if (listener != null) {
            listener.onAdLoadFailed(this, message);
        }
    }

    public void onClicked() {
        if (callback != null) {
            callback.onAdClicked(this);
        }
    }

    public void onDismissed() {
        if (callback != null) {
            // One dismissal closes the landing page first, then the ad, then reports the
            // dismissal, all on the callback.
            callback.onLandingPageClosed();
            callback.onClosed();
            callback.onDismissed();
        }
    }

    public void onLandingPageOpened(String url) {
        if (callback != null) {
            // The single URL is passed both as the key and as a one-item list.
            callback.onLandingPageOpened(url, java.util.Collections.singletonList(url));
        }
    }

    public void onAppOpened(String key, String value) {
        if (callback != null) {
            // An opened app is reported as a deep link success twice: by key with the value in a
            // one-item list, then by the value alone.
            callback.onDeeplinkSuccess(key, java.util.Collections.singletonList(value));
            callback.onDeeplinkSuccess(value);
        }
    }

    public void onDeeplinkSuccess(String key, List<String> urls) {
        if (callback != null) {
            // Both forms of the callback are called, the list form first.
            callback.onDeeplinkSuccess(key, urls);
            callback.onDeeplinkSuccess(key);
        }
    }

    public void onDeeplinkFailed(String key, List<String> urls) {
        if (callback != null) {
            callback.onDeeplinkFailed(key, urls);
            callback.onDeeplinkFailed(key);
        }
    }

    public void onDownloadStart(String key, String value) {
        // The URL and name are stored before the listeners run, so downloadListener, which gets
        // only this ad, can read them.
        downloadUrl = key;
        downloadName = value;
        if (callback != null) {
            callback.onDownloadStart(key, value);
        }
        if (downloadListener != null) {
            downloadListener.onDownloadStart(this);
        }
    }

    /** The listeners hear a download's start, pauses and end; its progress goes no further. */
    public void onDownloadProgress(String key, String value, double progress) {
    }

    public void onDownloadPaused(String key, String value, double progress) {
        if (downloadListener != null) {
            // Pauses reach only downloadListener; the callback hears no pause.
            downloadListener.onDownloadPause(key, value, progress);
        }
    }

    public void onDownloadComplete(String key, String value) {
        if (callback != null) {
            // Completion reaches the callback first, then downloadListener.
            callback.onDownloadComplete(key, value);
        }
        if (downloadListener != null) {
            downloadListener.onDownloadComplete(key, value);
        }
    }

    public void onDownloadFailed(String key, String value) {
        // Failures reach only downloadListener.
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(key, value);
        }
    }

    public void onInstallStart(String key, String value) {
        if (callback != null) {
            // Install events reach only the callback.
            callback.onInstallStart(key, value);
        }
    }

    public void onInstallComplete(String key, String value) {
        if (callback != null) {
            callback.onInstallComplete(key, value);
        }
    }
}
