/*
 * Runs runInBackground and records any Throwable, without posting onSuccess or onError to the main
 * thread as BackgroundTask does.
 */
package app.task;

import app.util2.FirebaseBridge;

public abstract class VoidBackgroundTask extends BackgroundTask<Void> {
    @Override
    public void run() {
        try {
            runInBackground();
        } catch (Throwable e) {
            FirebaseBridge.recordCrash(e);
        }

    }


}
