package sources;

import cache.download.DiskCache;
import cache.download.DownloadTask;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows one task of a DiskCache: a task already completed is emitted at once; otherwise the
 * subscriber is registered in the cache's listeners, which DownloadCallback tells of the outcome.
 */
public final class DownloadTaskSource implements ObservableOnSubscribe<DownloadTask> {
    public final DiskCache cache;
    public final DownloadTask task;

    public DownloadTaskSource(DiskCache cache, DownloadTask task) {
        this.cache = cache;
        this.task = task;
    }

    @Override
    public void subscribe(ObservableEmitter<DownloadTask> emitter) {
        cache.lock.lock();
        try {
            if (cache.completedTasks.contains(task)) {
                emitter.onNext(task);
                emitter.onComplete();
                return;
            }
            List<ObservableEmitter<DownloadTask>> list = cache.listeners.get(task);
            if (list == null) {
                list = new ArrayList<>();
                cache.listeners.put(task, list);
            }
            list.add(emitter);
        } finally {
            cache.lock.unlock();
        }
    }
}
