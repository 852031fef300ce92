package download3;

import android.content.Context;

import java.io.File;

import app.audioplayer.AudioPlayer;

public class DownloadManager2 {
    /**
     * This is a shared instance. Its context and handler stay null until something assigns them.
     */
    public static final DownloadManager2 DEFAULT = new DownloadManager2();
    public Context context;
    public AudioPlayer handler;

    public interface DownloadListener {
        void onFileReady(File file, long size);

        void onProgress(String name, int current, int total);
    }
}
