/*
 * Runs after a task's prepare. Only if the task is still DOWNLOADING does it create the downloader
 * when absent and call shutdown on it, so a task paused in the meantime is skipped.
 */
package download5;

public class StartOnResumeCallback implements EpisodeTask.TaskCompleteCallback {

    public final EpisodeTask task;

    public StartOnResumeCallback(EpisodeTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(EpisodeTask episodeTask) {
        if (this.task.getStatus() == EpisodeTask.DOWNLOADING) {
            if (this.task.downloader == null) {
                this.task.downloader = this.task.createDownloader();
            }
            this.task.downloader.shutdown();
        }
    }
}
