/*
 * Stops every task in the first group whose contentId equals groupId. For a group of type 5 it
 * also pauses the audio download service's manager, holding the service class's lock while
 * initializing and pausing. The manager is rescheduled whether or not a group matched.
 */
package download5;

import app.util2.AppHelper;

import renvitec.mobi.mgtdownloader.audio.AudioDownloadService;

public class PauseTask implements Runnable {
    public final DownloadManager2 task;
    public final int groupId;

    public PauseTask(DownloadManager2 task, int groupId) {
        this.task = task;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        for (ContentDownloadItem group : this.task.contents) {
            if (group.contentId == this.groupId) {
                group.stopAll();
                if (group.type == 5) {
                    synchronized (AudioDownloadService.class) {
                        AudioDownloadService.initDownloadManager(AppHelper.getContext());
                        AudioDownloadService.downloadManager.pauseDownloads();
                    }
                }
                break;
            }
        }
        this.task.schedule();
    }
}
