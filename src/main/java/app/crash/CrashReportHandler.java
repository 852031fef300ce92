/*
 * Uncaught-exception handler that logs the throwable and its immediate cause, finishes the
 * previously tracked activity, and then hands the crash to the wrapped handler. Calling the
 * wrapped handler last lets all of the app's own steps run before it.
 */
package app.crash;

import android.app.Activity;

import belnotra.BlockStateListener;
import app.error.ErrorLogger;
import app.util2.ActivityTracker;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;
        new FatalErrorMessage(e);
        ErrorLogger errorLogger = ErrorLogger.INSTANCE;
        ErrorLogger.INSTANCE.logError(e, false, null);
        // Only the immediate cause is logged separately; deeper causes get no entry of their own.
        Throwable cause = e.getCause();
        if (cause != null) {
            ErrorLogger.INSTANCE.logError(cause, false, null);
        }
        Activity activity = ActivityTracker.getInstance().getPreviousActivity();
        // A previous activity that implements BlockStateListener gets onActivityStart before it is
        // finished.
        if (activity instanceof BlockStateListener) {
            ((BlockStateListener) activity).onActivityStart();
        }
        if (activity != null) {
            activity.finish();
        }
        // With no wrapped handler, the method simply returns after the logging and finishing
        // above.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
