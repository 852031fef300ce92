/*
 * One shared instance hands out task ids and records which tasks are running, indexed both by id
 * and by target path. Tasks call begin before running and end when done. Every method is
 * synchronized because these calls come from different threads.
 */
package com.ap.android.trunk.sdk.downloader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Makes and tracks the SDK's file downloads; one task at a time per target file. */
public final class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    private Context context;
    private int nextId = 1;
    private final Map<Integer, BaseDownloadTask> running = new HashMap<>();
    private final Map<String, Integer> runningPaths = new HashMap<>();

    private FileDownloader() {
    }

    public static void setup(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext();
        }
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public synchronized BaseDownloadTask create(String url) {
        // Ids start at 1 and rise by one with each task created.
        return new BaseDownloadTask(this, nextId++, url);
    }

    /** Pauses the running task of the given id; the task's listener hears paused(). */
    public synchronized void pause(int id) {
        // Ids that are not currently running are ignored.
        BaseDownloadTask task = running.get(id);
        if (task != null) {
            task.pause();
        }
    }

    synchronized boolean begin(BaseDownloadTask task) {
        String path = task.getTargetFilePath();
        // A second task whose target path is already running is refused; this is what keeps one
        // download per file.
        if (runningPaths.containsKey(path)) {
            return false;
        }
        running.put(task.getId(), task);
        runningPaths.put(path, task.getId());
        return true;
    }

    synchronized void end(BaseDownloadTask task) {
        running.remove(task.getId());
        runningPaths.remove(task.getTargetFilePath());
    }
}
