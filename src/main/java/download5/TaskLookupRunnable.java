package download5;

import app.callback4.ResultCallback;
import handler.MainThread;

/**
 * Finds the task by content and episode, and the first match wins. The callback gets, on the main
 * thread, whether that episode is downloaded: true only for a found task that is COMPLETE, false
 * for any other task and when there is none.
 */
public final class TaskLookupRunnable implements Runnable {
    public final DownloadManager2 manager;
    public final int contentId;
    public final int episodeId;
    public final ResultCallback<Boolean> callback;

    @Override
    public final void run() {
        DownloadManager2 manager = this.manager;
        int contentId = this.contentId;
        int episodeId = this.episodeId;
        ResultCallback<Boolean> callback = this.callback;
        for (ContentDownloadItem contentItem : manager.contents) {
            if (contentItem.contentId == contentId) {
                for (EpisodeTask task : contentItem.getTasks()) {
                    if (task.episodeId == episodeId) {
                        boolean downloaded = task.getStatus() == EpisodeTask.COMPLETE;
                        MainThread.runOnMainThread(() -> callback.onResult(downloaded));
                        return;
                    }
                }
            }
        }
        MainThread.runOnMainThread(() -> callback.onResult(false));
    }

    public TaskLookupRunnable(DownloadManager2 manager, int contentId, int episodeId, ResultCallback<Boolean> callback) {
        this.manager = manager;
        this.contentId = contentId;
        this.episodeId = episodeId;
        this.callback = callback;
    }
}
