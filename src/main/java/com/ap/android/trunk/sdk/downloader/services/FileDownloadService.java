package com.ap.android.trunk.sdk.downloader.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The downloader's services; the SDK checks whether the app's manifest declares the main-process one. */
public final class FileDownloadService {
    private FileDownloadService() {
    }

    /** Runs downloads in the app's main process; downloads here run on worker threads, so it binds nothing. */
    public static class SharedMainProcessService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
