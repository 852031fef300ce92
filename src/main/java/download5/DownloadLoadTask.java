/*
 * Replaces the manager's contents with the list that the episode database loads for that manager.
 */
package download5;

public class DownloadLoadTask implements Runnable {
    public final DownloadManager2 task;

    public DownloadLoadTask(DownloadManager2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        DownloadManager2 task = this.task;
        task.contents = EpisodeDbManager.getInstance().loadContents(task);
    }
}
