/*
 * Schedules file downloads and tracks each DownloadTask through pending, running, completed and
 * failed lists guarded by lock. pump feeds pending tasks to startDownload, at most maxConcurrent
 * at a time. Each download runs as an Rx observable whose DownloadCallback moves the task on,
 * wakes listeners, notifies observers and calls pump again. A single OkHttpClient is built lazily
 * and torn down once no work is left.
 */
package cache.download;

import android.os.Looper;

import app.util2.AbilityConfig;
import app.util2.AppHelper;
import app.util2.LazyResourceFactory;

import comparators.FileComparators;

import debug.ToonDns;

import functional.ResultConsumer;

import interceptors.ContextInterceptor;


import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;

import okhttp3.OkHttpClient;

import app.provider.ProviderHolder;

import sources.DownloadTaskSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class DiskCache {
    public List<DownloadTask> pendingTasks = new ArrayList<>();
    public List<DownloadTask> runningTasks = new ArrayList<>();
    public List<DownloadTask> completedTasks = new ArrayList<>();
    public List<DownloadTask> failedTasks = new ArrayList<>();
    public final ReentrantLock lock = new ReentrantLock();
    // 下载任务注册的回调，在对应任务得到结果之后，将会移除对应的回调
    public Map<DownloadTask, List<ObservableEmitter<DownloadTask>>> listeners = new HashMap<>();

    /**
     * While this stays at Long.MAX_VALUE, DownloadCallback skips eviction; any lower value turns
     * on size and age cleanup of cacheDirs.
     */
    public long maxSizeBytes = Long.MAX_VALUE;
    /**
     * Directories that DownloadCallback scans for eviction; copy-on-write, so they can be iterated
     * while other threads edit the list.
     */
    public List<String> cacheDirs = new CopyOnWriteArrayList<>();
    /**
     * Each is called with this cache after list changes; being copy-on-write, observers may be
     * added or removed during notifyObservers.
     */
    public List<ResultConsumer<DiskCache>> observers = new CopyOnWriteArrayList<>();

    public OkHttpClient okHttpClient;
    public DiskCacheConfig cacheConfig;
    public int maxConcurrent;

    /**
     * The "diskcache.expire" setting counts days, default 30, and is turned into milliseconds: 30
     * × 86,400,000 = 2,592,000,000 ms.
     */
    public static long expireMillis = AbilityConfig.getInt("diskcache.expire", 30) * 24 * 60 * 60 * 1000L;
    public static final Comparator<File> fileAgeComparator = FileComparators.BY_AGE;

    public DiskCache(DiskCacheConfig config, int maxConcurrent) {
        this.cacheConfig = config;
        this.maxConcurrent = maxConcurrent;
    }

    public void pump() {
        lock.lock();
        try {
            //在子线程检测已经存在的pending文件
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Walks backwards so remove(i) does not shift entries still to be visited; a
                // pending task whose file already exists is counted as completed without a
                // download.
                for (int i = pendingTasks.size() - 1; i >= 0; i--) {
                    DownloadTask task = pendingTasks.get(i);
                    File file = new File(task.path);
                    if (file.exists()) {
                        pendingTasks.remove(i);
                        completedTasks.add(task);
                        notifyObservers();
                    }
                }
            }

            // Example: with maxConcurrent 2, one running task and three pending, one task is
            // started and two stay pending.
            while (runningTasks.size() < maxConcurrent && !pendingTasks.isEmpty()) {
                startDownload(pendingTasks.remove(0));
            }
            // With no work left, the client's executor, connections and cache are released and the
            // field is cleared, so the next startDownload builds a fresh client.
            if (runningTasks.isEmpty() && pendingTasks.isEmpty() && okHttpClient != null) {
                try {
                    okHttpClient.dispatcher().executorService().shutdown();
                    okHttpClient.connectionPool().evictAll();
                    okHttpClient.cache().close();
                } catch (Throwable e) {
                    //ignore
                }
                okHttpClient = null;
            }
        } finally {
            lock.unlock();
        }
    }

    public void notifyObservers() {
        // An observer that throws is skipped, so the rest are still notified.
        for (ResultConsumer<DiskCache> observer : observers) {
            try {
                observer.accept(this);
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    /**
     * Expects lock to be held, as pump does, since it edits runningTasks and pendingTasks without
     * locking.
     */
    public final void startDownload(DownloadTask task) {
        if (okHttpClient == null) {
            // Only checked when a new client is built; a null config throws NullPointerException
            // here.
            Objects.requireNonNull(cacheConfig);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.dns(ToonDns.Companion.getInstance());
            builder.addInterceptor(new ContextInterceptor(AppHelper.getApplication()));
            okHttpClient = builder.build();
        }

        OkHttpClient client = okHttpClient;
        FileDownloadRequest request = new FileDownloadRequest(client, task);
        LazyResourceFactory resourceFactory = new LazyResourceFactory(request, 1);
        Observable<DownloadTask> source = Observable.defer(resourceFactory);
        Scheduler scheduler = ProviderHolder.tertiaryProvider;
        // Both the download and DownloadCallback run on the io scheduler, not on the calling
        // thread.
        source.subscribeOn(scheduler).observeOn(scheduler).subscribe(new DownloadCallback(this, task));

        // DownloadCallback takes lock before removing the task from runningTasks. A callback on
        // another thread therefore cannot run that removal until pump releases the lock, which is
        // after this add.
        runningTasks.add(task);
        // pump has already removed the task, so this matters for direct callers. It uses
        // DownloadTask.equals and removes the first entry with the same url or key.
        pendingTasks.remove(task);
        notifyObservers();
    }

    public final Observable<DownloadTask> observeTask(DownloadTask task) {
        DownloadTaskSource source = new DownloadTaskSource(this, task);
        return Observable.create(source);
    }
}
