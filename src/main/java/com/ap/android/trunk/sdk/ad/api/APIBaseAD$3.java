package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;

import com.ap.android.trunk.sdk.downloader.BaseDownloadTask;
import com.ap.android.trunk.sdk.downloader.FileDownloadListener;

public final class APIBaseAD$3 extends FileDownloadListener {
    public final APIBaseAD baseAd;
    public final Context context;

    public APIBaseAD$3(APIBaseAD baseAd, Context context) {
        this.baseAd = baseAd;
        this.context = context;
    }

    @Override
    public final void warn(BaseDownloadTask task) {
        APIBaseAD.onDownloadFailed(baseAd);
    }

    @Override
    public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    public final void completed(BaseDownloadTask task) {
        APIBaseAD.onDownloadSuccess(baseAd, context);
    }

    @Override
    public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        APIBaseAD.onDownloadFailed(baseAd);
    }

    @Override
    public final void error(BaseDownloadTask task, Throwable e) {
        APIBaseAD.onDownloadFailed(baseAd);
    }
}
