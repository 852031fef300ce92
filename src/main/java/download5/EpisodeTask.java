/*
 * Holds the state of one episode download and persists its status changes, while subclasses supply
 * prepare, createDownloader and release. start runs prepare at most once on a shared executor and
 * then calls a completion callback, which schedule and StartOnResumeCallback use to attach a
 * downloader. setStatus writes PAUSED, WAITING and COMPLETE to the episode table and informs the
 * weakly held listener on the main thread. fail and complete also post a TaskStatusNotifier so the
 * owner can reschedule.
 */
package download5;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.executor.ExecutorFactory;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import handler.MainThread;
import mobi.renvitec.common.event.EventReporter;
import scheduling.TaskLoop;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public abstract class EpisodeTask {

    /**
     * These status values are stored in the status column of the episode table.
     */
    final static int FAILED = -1;
    final static int DOWNLOADING = 1;
    final static int WAITING = 0;
    final static int COMPLETE = 2;
    final static int PAUSED = 3;

    public static final ExecutorService executor = ExecutorFactory.newFixedExecutor(8, "Hook-StaticE-Fix-renvitec/mobi/mgtdownloader/MGTDownloadEpisodeTaskItem");
    public int episodeId;
    public int contentId;
    public String title;
    public int weight;
    public Integer status;
    public ConcurrentHashMap<String, String> extras;
    public TaskOwner owner;
    /**
     * When set, TaskStatusNotifier updates this content's taskStates and notifies its listener.
     */
    public ContentDownloadItem content;

    /**
     * True once prepare has run. start checks it again under the task's lock.
     */
    public Boolean started = false;
    public WeakReference<TaskUpdateListener> listener;
    /**
     * Set by schedule when the task moves to DOWNLOADING. fail and complete report the time
     * elapsed since then.
     */
    public long startTime;
    public long timestamp;

    public EpisodeTask(int contentId, int episodeId, String title, int weight, int status) {
        this.episodeId = episodeId;
        this.contentId = contentId;
        this.weight = weight;
        this.title = title;
        this.status = status;
        extras = new ConcurrentHashMap<>();
    }

    public void fail() {
        setStatus(FAILED);
        if (owner != null) {
            MainThread.mainHandler.post(new TaskStatusNotifier(this));
        }
        logDuration("download_failed", null, System.currentTimeMillis() - startTime);
    }

    public void complete() {
        setStatus(COMPLETE);
        if (owner != null) {
            MainThread.mainHandler.post(new TaskStatusNotifier(this));
        }
        logDuration("download_complete", null, System.currentTimeMillis() - startTime);
    }

    public void notifyListener() {
        // Read into a local so the check and the post see the same reference. The posted runnable
        // reads the field again, so a listener that was replaced or collected in the meantime is
        // respected.
        WeakReference<TaskUpdateListener> listener = this.listener;
        if (listener != null && listener.get() != null) {
            MainThread.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WeakReference<TaskUpdateListener> current = EpisodeTask.this.listener;
                    TaskUpdateListener target = current != null ? current.get() : null;
                    if (target != null) {
                        target.onUpdate(EpisodeTask.this);
                    }
                }
            });
        }
    }

    public boolean start(TaskCompleteCallback completeCallback) {
        // If the task is already prepared, the callback runs at once on the calling thread and
        // true is returned. Otherwise prepare is queued and false is returned, and the callback
        // follows later on the executor thread.
        if (this.started) { // 只准开始一次
            if (completeCallback != null) {
                completeCallback.onComplete(this);
            }
            return true;
        } else {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Two start calls made before the first prepare finishes both queue a
                    // runnable; the check under the lock keeps prepare to a single run.
                    synchronized (EpisodeTask.this) {
                        if (!started) {
                            prepare();
                            started = true;
                        }
                    }
                    if (completeCallback != null) {
                        completeCallback.onComplete(EpisodeTask.this);
                    }
                    notifyListener();
                }
            };
            executor.execute(task);
            return false;
        }
    }

    public int getStatus() {
        synchronized (status) {
            return status;
        }
    }

    public abstract void prepare();

    public abstract TaskLoop createDownloader();

    public abstract void release();

    public TaskLoop downloader;
    public volatile long completedBytes;
    public volatile long pendingBytes;
    /**
     * The task's full size in bytes as last known: the cached file size, or the sum of its
     * pictures. completedBytes takes this value when the task completes from cached data.
     */
    public volatile long elapsedTime;

    public long getTotalBytes() {
        // Triggers the one-time prepare if needed. That runs asynchronously, so the sum returned
        // right after the first call may come from before prepare finishes.
        start(null);
        return completedBytes + pendingBytes;
    }

    public String getDirectory() {
        // Example: content 12 and episode 345 give downloadDir/12/345, which is created if it does
        // not exist.
        File dir = new File(DownloadManager2.getInstance().getDownloadDir(), contentId + "/" + episodeId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public void logEvent(String event, String msg) {
        Bundle params = new Bundle();
        params.putInt("contentId", contentId);
        params.putInt("episodeId", episodeId);
        if (StringUtils2.isNotEmpty(msg)) {
            params.putString("msg", msg);
        }
        EventReporter.report(AppHelper.getApplication(), event, params);
    }

    public void logDuration(String event, String msg, long duration) {
        Bundle params = new Bundle();
        params.putInt("contentId", contentId);
        params.putInt("episodeId", episodeId);
        if (StringUtils2.isNotEmpty(msg)) {
            params.putString("msg", msg);
        }
        params.putLong("dur", duration);
        EventReporter.report(AppHelper.getApplication(), event, params);
    }

    public void pause() {
        int s = getStatus();
        // Paused, complete and failed tasks are left unchanged.
        if (s != EpisodeTask.DOWNLOADING && s != EpisodeTask.WAITING) {
            return; // ignore
        }
        logEvent("download_pause", null);
        setStatus(PAUSED);
        if (downloader != null) {
            // The downloader is dropped after runNext, so schedule or StartOnResumeCallback
            // creates a new one through createDownloader when the task runs again.
            downloader.runNext();
            downloader = null;
        }
    }

    public final void setStatus(int status) {
        synchronized (this.status) {
            this.status = status;
        }

        // The listener is told of every status change, whether or not it is persisted.
        notifyListener();

        // setStatus does not persist DOWNLOADING or FAILED, so a reload sees the last persisted
        // value.
        if (status == PAUSED || status == WAITING || status == COMPLETE) {
            EpisodeDbManager.getInstance();
            SQLiteDatabase db = EpisodeDbManager.dbHelper.getWritableDatabase();
            // Same update-or-insert as EpisodeDbManager.upsertEpisode, except that the title is
            // stored on insert.
            Cursor cursor = db.rawQuery("select * from episode_download where episode_id=" + episodeId, null);
            if (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("status", getStatus());
                db.update("episode_download", values, "episode_id=?", new String[]{String.valueOf(episodeId)});
            } else {
                db.execSQL("insert into episode_download (content_id, episode_id, episode_title, weight, status)values (?,?,?,?,?)",
                        new Object[]{contentId, episodeId, title, weight, getStatus()});
            }
            cursor.close();
        }
    }

    public interface TaskCompleteCallback {
        void onComplete(EpisodeTask episodeTask);
    }

    public interface TaskUpdateListener {
        void onUpdate(EpisodeTask task);
    }

    /**
     * A marker type with no methods; TaskStatusNotifier casts an owner to DownloadManager2.
     */
    public interface TaskOwner {
    }
}
