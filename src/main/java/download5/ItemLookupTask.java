/*
 * Finds the episode with episodeId inside the groups whose contentId matches, and starts it,
 * handing the callback's onResult to start. If no such episode exists, the callback gets null at
 * once.
 */
package download5;

public class ItemLookupTask implements Runnable {
    public final DownloadManager2 task;
    public final int contentId;
    public final int episodeId;
    public final DownloadManager2.ResultCallback callback;

    public ItemLookupTask(DownloadManager2 task, int contentId, int episodeId, DownloadManager2.ResultCallback callback) {
        this.task = task;
        this.contentId = contentId;
        this.episodeId = episodeId;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (ContentDownloadItem group : this.task.contents) {
            if (group.contentId == this.contentId) {
                // A matching group without the episode does not end the search; later groups with
                // the same contentId are still checked.
                for (EpisodeTask episode : group.getTasks()) {
                    if (episode.episodeId == this.episodeId) {
                        DownloadManager2.ResultCallback resultCallback = this.callback;
                        episode.start(resultCallback::onResult);
                        return;
                    }
                }
            }
        }
        this.callback.onResult(null);
    }
}
