/*
 * Runnable base for work that computes a result on whatever thread runs it and delivers it back
 * through the main-thread handler.
 */
package app.task;

import app.dispatch.ArgTaskRunnable;
import app.util2.FirebaseBridge;


import handler.MainThread;

public abstract class BackgroundTask<Result> implements Runnable {
    public abstract Result runInBackground();

    public void onSuccess(Result result) {
    }

    public void onError(Throwable e) {
    }

    @Override
    public void run() {
        // The result or the failure is handed back on the main thread.
        try {
            Result result = this.runInBackground();
            // The result is posted wrapped in an ArgTaskRunnable with code 8. Any Throwable thrown
            // while computing or building that task goes to catch and is recorded with recordCrash
            // before onError is posted.
            MainThread.mainHandler.post(new ArgTaskRunnable(this, result, 8));
        } catch (Throwable e) {
            FirebaseBridge.recordCrash(e);
            MainThread.mainHandler.post(() -> onError(e));
        }

    }
}
