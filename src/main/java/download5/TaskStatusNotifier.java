/*
 * Runs on the main thread after a task fails or completes. A task that is no longer downloading
 * queues one scheduling pass unless one is already pending. The content's taskStates and listener
 * also get the new status; for example, episode 345 completing stores "2" under "345".
 */
package download5;

public class TaskStatusNotifier implements Runnable {
    public final EpisodeTask task;

    public TaskStatusNotifier(EpisodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.owner != null) {
            DownloadManager2 manager = (DownloadManager2) this.task.owner;
            if (this.task.getStatus() != EpisodeTask.DOWNLOADING && !manager.scheduled) {
                manager.scheduled = true;
                DownloadManager2.executor.execute(new ScheduleRunnable(manager));
            }
        }
        if (this.task.content != null) {
            this.task.content.taskStates.put(String.valueOf(this.task.episodeId), String.valueOf(this.task.getStatus()));
            if (this.task.content.listener != null) {
                this.task.content.listener.onChanged(this.task.content);
            }
        }
    }
}
