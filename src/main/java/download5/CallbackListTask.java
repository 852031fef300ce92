/*
 * Passes the callback the result of cloning the manager's contents, not the list itself; the
 * callback is invoked without a null check.
 */
package download5;

import java.util.ArrayList;

public class CallbackListTask implements Runnable {
    public final DownloadManager2 task;
    public final DownloadManager2.ResultCallback callback;

    public CallbackListTask(DownloadManager2 task, DownloadManager2.ResultCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onResult((ArrayList) this.task.contents.clone());
    }
}
