package com.ap.android.trunk.sdk.ad.api;

import java.util.List;

/**
 * What an API ad's native wrapper hears of the ad: its load and material, its show, clicks, deep
 * links, landing page, app download and install, and its video.
 */
public interface AdListener2 {
    /** The request answered with an ad. */
    void onAdLoaded(APIBaseAD ad);

    /** The request answered with no usable ad. */
    void onRequestInvalid();

    void onVideoLoaded(APIBaseAD ad);

    void onVideoLoadFailed(APIBaseAD ad);

    void onImageLoaded(APIBaseAD ad);

    void onImageLoadFailed();

    void onFileDownloaded(APIBaseAD ad);

    void onFileDownloadFailed();

    void onClicked();

    void onDismissed();

    void onDeeplinkClicked();

    void onDeeplinkSuccess(String key, List<String> urls);

    void onDeeplinkFailed(String key, List<String> urls);

    void onAppOpened(String key, String value);

    void onLandingPageOpened(String url);

    void onLandingPageClosed();

    void onDownloadStart(String key, String value);

    void onDownloadProgress(String key, String value, double progress);

    void onDownloadPaused(String key, String value, double progress);

    void onDownloadComplete(String key, String value);

    void onDownloadFailed(String key, String value);

    void onInstallStart(String key, String value);

    void onInstallComplete(String key, String value);

    void onVideoStart(String value);

    void onVideoPaused();

    void onVideoResumed();

    void onVideoComplete(String value);

    void onVideoError(String value);
}
