package com.ap.android.trunk.sdk.ad.nativ.fit;

/** Hears the download of a native ad's app. */
public interface NativeAdDownloadListener {
    void onDownloadStart(APINativeBase ad);

    void onDownloadPause(String url, String name, double progress);

    void onDownloadResume(String url, String name, double progress);

    void onDownloadComplete(String url, String name);

    void onDownloadFailed(String url, String name);
}
