/*
 * Keeps the in-memory list of downloaded contents and the tasks currently downloading, and decides
 * which waiting episodes start next. getInstance builds the manager and queues its upgrade and
 * load work on a shared executor. Content lookups, removals and rescheduling also run on that
 * executor and read the same contents list. schedule keeps at most three tasks in DOWNLOADING,
 * taking WAITING tasks in contents order. getDownloadDir chooses internal or removable storage
 * from a stored preference and caches that choice.
 */
package download5;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.executor.ExecutorFactory;
import app.listeners.DataAction;
import app.util2.AppHelper;
import app.util2.CacheUtils;
import app.util2.PrefsUtil;
import mobi.renvitec.common.event.EventReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * MGTDownloadManager is a singleton
 */
public class DownloadManager2 implements EpisodeTask.TaskOwner {

    /**
     * Runs the tasks from getTasksAsync, removeContent and TaskStatusNotifier, as well as the
     * upgrade and load steps that getInstance queues.
     */
    public static final ExecutorService executor = ExecutorFactory.newSingleExecutor("Hook-StaticE-Sin-renvitec/mobi/mgtdownloader/MGTDownloadManager");
    public static DownloadManager2 instance;

    public ArrayList<ContentDownloadItem> contents = new ArrayList<>();
    /**
     * Tasks that schedule has started and that count toward its limit of three. Entries that have
     * left DOWNLOADING are pruned at the next schedule call.
     */
    public ArrayList<EpisodeTask> tasks = new ArrayList<>();

    /**
     * Cached result of getDownloadDir. Setting it to null makes the next call recompute it from
     * the preference.
     */
    public String downloadDir;
    public String internalDir;
    public String externalDir;
    public int concurrency = 1;
    public Context context;
    public static String cachedDbName;

    public static synchronized DownloadManager2 getInstance() {
        // The database name follows the app language, so a language change builds a new manager,
        // which loads its contents from the other database.
        if (instance == null || !EpisodeDbManager.getDbName(AppHelper.getApplication()).equals(cachedDbName)) {
            instance = new DownloadManager2(AppHelper.getApplication());
            executor.execute(new DownloadUpgradeTask(instance));
            executor.execute(new DownloadLoadTask(instance));
            cachedDbName = EpisodeDbManager.getDbName(AppHelper.getApplication());
        }
        return instance;
    }

    public DownloadManager2(Context context) {
        this.context = context;
    }

    /**
     * True while a ScheduleRunnable is queued or running, so TaskStatusNotifier queues only one at
     * a time. ScheduleRunnable clears it.
     */
    public volatile boolean scheduled;

    public void schedule() {
        // 清掉已完成的的Task
        for (int j = this.tasks.size() - 1; j >= 0; j--) {
            EpisodeTask task = tasks.get(j);
            if (task.getStatus() != EpisodeTask.DOWNLOADING) {
                tasks.remove(j);
            }
        }

        // 尝试增加新Task
        if (tasks.size() < 3) {
            for (ContentDownloadItem content : this.contents) {
                // Each pass takes this content's first WAITING task. Setting that task to
                // DOWNLOADING hides it from the next pass, so the loop works through the waiting
                // tasks in list order until none remain or three slots are full.
                while (true) {
                    EpisodeTask task = null;
                    for (EpisodeTask item : content.tasks) {
                        if (item.getStatus() == EpisodeTask.WAITING) {
                            task = item;
                            break;
                        }
                    }

                    if (task != null) {
                        if (task.getStatus() == EpisodeTask.WAITING) {
                            task.logEvent("download_start", null);
                            task.startTime = System.currentTimeMillis();
                            task.setStatus(EpisodeTask.DOWNLOADING);
                            // start returns true when prepare has already run, having called
                            // StartOnResumeCallback itself, and this branch then makes sure a
                            // downloader exists and calls shutdown on it. On false, prepare is
                            // queued and the callback handles the downloader later.
                            if (task.start(new StartOnResumeCallback(task))) {
                                if (task.downloader == null) {
                                    task.downloader = task.createDownloader();
                                }
                                task.downloader.shutdown();
                            }
                        }
                        this.tasks.add(task);
                    } else {
                        break;
                    }

                    // 已达到最大并发数
                    if (this.tasks.size() >= 3) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Looks up the content on the manager executor and gives the listener its tasks on that
     * thread. When no content has that id, the listener gets an empty list.
     */
    public void getTasksAsync(int contentId, ResultListener<ArrayList<EpisodeTask>> listener) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                for (ContentDownloadItem content : contents) {
                    if (content.contentId == contentId) {
                        listener.onResult(content.getTasks());
                        return;
                    }
                }

                listener.onResult(new ArrayList<EpisodeTask>());
            }
        };
        this.executor.execute(task);
    }

    /**
     * Computed once and then cached. Example: with the preference false and removable storage at
     * path P, the result is P/renvitec/downloads. With the preference true, or with no removable
     * storage, the result is the app files directory plus downloads.
     */
    public String getDownloadDir() {
        if (downloadDir == null) {
            final String PREFER_EXTERNAL_DIR = "downloads";
            final String PREFER_DIR = "renvitec";
            Context context = AppHelper.getApplication();
            boolean internal = isInternalStorage();

            String str = CacheUtils.getRemovableStoragePath(context);
            if (!TextUtils.isEmpty(str)) {
                app.diagnostics2.DebugLog.d("MGTDownloadManager", new DataAction(str, 1));
                externalDir = new File(new File(str, PREFER_DIR), PREFER_EXTERNAL_DIR).getAbsolutePath();
            }
            internalDir = new File(context.getFilesDir(), PREFER_EXTERNAL_DIR).getAbsolutePath();
            if (internal) {
                downloadDir = internalDir;
            } else if (externalDir != null) {
                downloadDir = externalDir;
            } else {
                downloadDir = internalDir;
            }
        }
        return downloadDir;
    }

    final static String PREF_KEY_INTERNAL = "renvitec:is:download:in:internal";

    public boolean isInternalStorage() {
        return PrefsUtil.getBoolean2(PREF_KEY_INTERNAL, true);
    }

    public void logEvent(String event, Bundle params) {
        EventReporter.report(AppHelper.getApplication(), event, params);
    }

    /**
     * The removal runs later on the manager executor, but the removal event is reported at once on
     * the calling thread.
     */
    public void removeContent(int contentId) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                for (ContentDownloadItem content : contents) {
                    if (content.contentId == contentId) {
                        content.deleteContent();
                        // Breaking right after the removal stops the loop before the list's
                        // iterator can see the change.
                        contents.remove(content);
                        break;
                    }
                }

                EpisodeDbManager.getInstance();
                app.diagnostics2.DebugLog.d("MGTDownloadDBManager", (kotlin.jvm.functions.Function0<Object>) () -> "delete episodes of content " + contentId);
                EpisodeDbManager.dbHelper.getWritableDatabase().delete("episode_download", "content_id=?", new String[]{String.valueOf(contentId)});

                schedule();
            }
        };
        this.executor.execute(task);
        Bundle params = new Bundle();
        params.putInt("contentId", contentId);
        logEvent("download_remove_tasks", params);
    }

    /**
     * Told once when a storage migration ends, with whether it succeeded.
     */
    public interface MigrateCallback {
        void onComplete(boolean success);
    }

    /**
     * Untyped result of the manager's executor tasks: a task list, the content list, or null when
     * nothing matches.
     */
    public interface ResultCallback {
        void onResult(Object result);
    }

    public interface ResultListener<T> {
        void onResult(T t);
    }
}
