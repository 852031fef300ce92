/*
 * Receives the outcome of one DownloadTask's download and updates the shared DiskCache. onNext
 * hands the task to every emitter registered for it in listeners, then evicts old or excess files
 * and drops completed tasks whose files are gone. onComplete and onError move the task out of
 * runningTasks, notify observers and call pump so the next pending task can start. List and map
 * changes happen under cache.lock, while eviction is serialized by the cache's own monitor.
 */
package cache.download;

import app.util2.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadCallback implements Observer {
    public final DiskCache cache;
    public final DownloadTask task;

    public DownloadCallback(DiskCache diskCache, DownloadTask task) {
        this.cache = diskCache;
        this.task = task;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Object result) {
        cache.lock.lock();
        try {
            // The map entry is removed after use, so this method gives each registered emitter the
            // task and completion once.
            if (cache.listeners.containsKey(task)) {
                for (ObservableEmitter<DownloadTask> downloadListener : cache.listeners.get(task)) {
                    downloadListener.onNext(task);
                    downloadListener.onComplete();
                }
                cache.listeners.remove(task);
            }
        } finally {
            cache.lock.unlock();
        }
        //回收过期或超出容量的缓存文件
        long maxSize = cache.maxSizeBytes;
        synchronized (cache) {
            List<String> cacheDirs = cache.cacheDirs;
            // With the default maxSizeBytes of Long.MAX_VALUE, or no directories, nothing is
            // evicted.
            if (cacheDirs == null || cacheDirs.isEmpty() || maxSize == Long.MAX_VALUE) {
                return;
            }
            List<File> allFiles = new ArrayList<>();
            for (String cacheDir : cache.cacheDirs) {
                List<File> files = FileUtils.listFilesRecursive(new File(cacheDir));
                allFiles.addAll(files);
            }
            // The order from fileAgeComparator decides which files fall past the size limit.
            Collections.sort(allFiles, DiskCache.fileAgeComparator);

            long totalSize = 0;
            long currentTimeMillis = System.currentTimeMillis();
            // Sizes add up in sorted order and deleted files still count, so once the total passes
            // maxSize, that file and every later one are deleted. Example: limit 100 and sizes 60,
            // 30, 20 give totals 60, 90, 110, so only the third goes. Any file expireMillis old is
            // deleted regardless.
            for (File file : allFiles) {
                totalSize += file.length();
                boolean deleteFile = false;
                if (totalSize > maxSize || (currentTimeMillis - file.lastModified() >= DiskCache.expireMillis)) {
                    deleteFile = true;
                }

                if (deleteFile) {
                    file.delete();
                }
            }
            //检查completedTasks是否有文件已经被删除
            boolean needNotify = false;
            cache.lock.lock();
            try {
                // Walks backwards so remove(i) skips no entry; a task whose file was just evicted
                // leaves completedTasks.
                for (int i = cache.completedTasks.size() - 1; i >= 0; i--) {
                    DownloadTask task = cache.completedTasks.get(i);
                    File file = new File(task.path);
                    if (!file.exists()) {
                        cache.completedTasks.remove(i);
                        needNotify = true;
                    }
                }
                if (needNotify) {
                    cache.notifyObservers();
                }
            } finally {
                cache.lock.unlock();
            }
        }
    }

    @Override
    public void onComplete() {
        cache.lock.lock();
        try {
            cache.runningTasks.remove(task);
            cache.completedTasks.add(task);
            if (cache.listeners.containsKey(task)) {
                for (ObservableEmitter<DownloadTask> downloadListener : cache.listeners.get(task)) {
                    downloadListener.onComplete();
                }
            }
        } finally {
            cache.lock.unlock();
        }
        // Runs after unlocking; pump then takes lock again and starts the next pending task.
        cache.notifyObservers();
        cache.pump();
    }

    @Override
    public void onError(Throwable throwable) {
        cache.lock.lock();
        try {
            cache.runningTasks.remove(task);
            cache.failedTasks.add(task);
            if (cache.listeners.containsKey(task)) {
                for (ObservableEmitter<DownloadTask> downloadListener : cache.listeners.get(task)) {
                    downloadListener.onError(throwable);
                }
            }
        } finally {
            cache.lock.unlock();
        }
        cache.notifyObservers();
        cache.pump();
    }
}
