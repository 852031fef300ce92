/*
 * Downloads one URL into a file on its own thread and reports pending, progress, paused, completed
 * or error to the listener on the main thread. start() first asks the owning FileDownloader to
 * register the task by its target path. If another task holds that path, start() only posts warn.
 * Whatever the outcome of run(), its finally block calls owner.end so the path is freed. pause()
 * sets a flag that the copy loop checks between chunks.
 */
package com.ap.android.trunk.sdk.downloader;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** One file download: its URL, where it goes, its listener; started once. */
public class BaseDownloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final FileDownloader owner;
    private final int id;
    private final String url;
    private String path;
    private boolean pathAsDirectory;
    private FileDownloadListener listener;
    /**
     * This is volatile because pause() is called from another thread while the worker reads the
     * flag between reads.
     */
    private volatile boolean paused;

    BaseDownloadTask(FileDownloader owner, int id, String url) {
        this.owner = owner;
        this.id = id;
        this.url = url;
    }

    /** Where the file goes: the file itself, or a directory that gets the URL's file name. */
    public BaseDownloadTask setPath(String path, boolean pathAsDirectory) {
        this.path = path;
        this.pathAsDirectory = pathAsDirectory;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /** The file that the download is written to. */
    public String getTargetFilePath() {
        if (!pathAsDirectory) {
            return path;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = String.valueOf(url.hashCode());
        }
        return new File(path, name).getAbsolutePath();
    }

    void pause() {
        paused = true;
    }

    /** Starts the download on a worker thread; answers the task's id. */
    public int start() {
        // When begin refuses the task, it never runs. The caller still gets the id, and the
        // listener hears warn.
        if (!owner.begin(this)) {
            post(() -> {
                if (listener != null) {
                    listener.warn(this);
                }
            });
            return id;
        }
        Thread worker = new Thread(this::run, "ap-file-download-" + id);
        worker.start();
        return id;
    }

    private void run() {
        int soFar = 0;
        int total = -1;
        HttpURLConnection connection = null;
        try {
            File target = new File(getTargetFilePath());
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // getContentLength gives -1 when the server sends no length, and that -1 is passed on
            // as the total in every callback.
            total = connection.getContentLength();
            final int pendingTotal = total;
            post(() -> {
                if (listener != null) {
                    listener.pending(this, 0, pendingTotal);
                }
            });
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The flag is checked after each read, so a pause takes effect at the next
                    // chunk. The file keeps the bytes written so far, and completed is not sent.
                    if (paused) {
                        final int pausedSoFar = soFar;
                        final int pausedTotal = total;
                        post(() -> {
                            if (listener != null) {
                                listener.paused(this, pausedSoFar, pausedTotal);
                            }
                        });
                        return;
                    }
                    out.write(buffer, 0, n);
                    soFar += n;
                    // Each post needs final copies because soFar keeps changing on the worker
                    // thread.
                    final int progressSoFar = soFar;
                    final int progressTotal = total;
                    post(() -> {
                        if (listener != null) {
                            listener.progress(this, progressSoFar, progressTotal);
                        }
                    });
                }
            }
            post(() -> {
                if (listener != null) {
                    listener.completed(this);
                }
            });
        } catch (final Throwable e) {
            // Catching Throwable sends errors as well as exceptions to the listener.
            post(() -> {
                if (listener != null) {
                    listener.error(this, e);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // end runs after a pause, an error or completion, so a new task for the same path can
            // begin afterwards.
            owner.end(this);
        }
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
