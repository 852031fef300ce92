package com.ap.android.trunk.sdk.downloader;

/** Hears a download task's progress; every call comes on the main thread. */
public abstract class FileDownloadListener {
    /** The task is queued: the bytes so far and the total (-1 when unknown). */
    public abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public abstract void completed(BaseDownloadTask task);

    public abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public abstract void error(BaseDownloadTask task, Throwable e);

    /** The same file is already being downloaded by another task. */
    public abstract void warn(BaseDownloadTask task);
}
