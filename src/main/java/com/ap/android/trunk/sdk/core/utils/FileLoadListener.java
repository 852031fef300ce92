package com.ap.android.trunk.sdk.core.utils;

/** Hears a file download's start, progress (bytes so far, total bytes, percent), end or failure. */
public interface FileLoadListener {
    void onStsrt();

    void onProgress(int soFarBytes, int totalBytes, int percent);

    void onFinished();

    void onFailed();
}
