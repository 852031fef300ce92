/*
 * Runs one scheduling pass, then clears the flag so TaskStatusNotifier can queue the next pass.
 */
package download5;

public class ScheduleRunnable implements Runnable {
    public final DownloadManager2 manager;

    public ScheduleRunnable(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.schedule();
        manager.scheduled = false;
    }
}
