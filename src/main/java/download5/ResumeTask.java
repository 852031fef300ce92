/*
 * Puts the tasks of the first group whose contentId equals groupId back to status 0, then
 * reschedules the manager whether or not a group matched.
 */
package download5;

import app.util2.AppHelper;

import renvitec.mobi.mgtdownloader.audio.AudioDownloadService;

public class ResumeTask implements Runnable {
    public final DownloadManager2 task;
    public final int groupId;

    public ResumeTask(DownloadManager2 task, int groupId) {
        this.task = task;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        for (ContentDownloadItem group : this.task.contents) {
            if (group.contentId == this.groupId) {
                for (EpisodeTask ep : group.tasks) {
                    // Only tasks in status -1 or 3 are reset; each gets a download_restart event
                    // and a fresh startTime, and tasks in other states are left alone.
                    if(ep.getStatus() == -1 || ep.getStatus() == 3) {
                        int status = ep.getStatus();
                        if (status == -1 || status == 3) {
                            ep.setStatus(0);
                            ep.logEvent("download_restart", null);
                            ep.startTime = System.currentTimeMillis();
                        }
                    }
                }
                // Type 5 groups also resume the audio download service's manager, under the
                // service class's lock.
                if (group.type == 5) {
                    synchronized (AudioDownloadService.class) {
                        AudioDownloadService.initDownloadManager(AppHelper.getContext());
                        AudioDownloadService.downloadManager.resumeDownloads();
                    }
                }
                break;
            }
        }
        this.task.schedule();
    }
}
