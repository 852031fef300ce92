package download3;

import android.content.Context;

import java.io.File;

import musiccache.WaveformGenerator;

public class DownloadManager2 {
    /**
     * This is a shared instance. Its context and currentGenerator stay null until something assigns
     * them; currentGenerator is the waveform generator started last.
     */
    public static final DownloadManager2 DEFAULT = new DownloadManager2();
    public Context context;
    public WaveformGenerator currentGenerator;

    public interface DownloadListener {
        void onFileReady(File file, long size);

        void onProgress(String name, int current, int total);
    }
}
