package download5;

import callbacks.ResultCallback;
import handler.MainThread;

/**
 * Finds the task by content and episode, and the first match wins. On a hit, a runnable carrying
 * the callback and the task is posted to the main thread. On a miss, a runnable carrying only the
 * callback is posted.
 */
public final class TaskLookupRunnable implements Runnable {
    public final DownloadManager2 manager;
    public final int contentId;
    public final int episodeId;
    public final ResultCallback callback;

    @Override
    public final void run() {
        DownloadManager2 manager = this.manager;
        int contentId = this.contentId;
        int episodeId = this.episodeId;
        ResultCallback callback = this.callback;
        for (ContentDownloadItem contentItem : manager.contents) {
            if (contentItem.contentId == contentId) {
                for (EpisodeTask task : contentItem.getTasks()) {
                    if (task.episodeId == episodeId) {
                        MainThread.runOnMainThread(new androidx.constraintlayout.motion.widget.a_2(callback, task, 5));
                        return;
                    }
                }
            }
        }
        MainThread.runOnMainThread(new androidx.core.app.a_2(callback, 7));
    }

    public TaskLookupRunnable(DownloadManager2 manager, int contentId, int episodeId, ResultCallback callback) {
        this.manager = manager;
        this.contentId = contentId;
        this.episodeId = episodeId;
        this.callback = callback;
    }
}
