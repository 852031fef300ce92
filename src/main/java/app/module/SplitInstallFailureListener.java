package app.module;

import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.toon.novel.ease.R;

import app.util2.AppHelper;

import java.util.List;

/**
 * Handles a failed split install for a batch of module names. Retryable codes put the whole batch
 * back at the front of the queue. Any other code fails every listener registered for those names.
 */
public final class SplitInstallFailureListener implements OnFailureListener {
    public final List moduleNames;

    public SplitInstallFailureListener(List list) {
        this.moduleNames = list;
    }

    @Override
    public final void onFailure(Exception exc) {
        List names = this.moduleNames;
        new InstallExceptionLog(exc);
        SplitInstallException installException;
        // Only a SplitInstallException carries an error code. Any other exception goes to the
        // final failure branch.
        if (exc instanceof SplitInstallException) {
            installException = (SplitInstallException) exc;
        } else {
            installException = null;
        }
        Integer errorCode = null;
        if (installException != null) {
            errorCode = installException.getErrorCode();
        }
        if (errorCode != null && errorCode.intValue() == -6) {
            // Network error: queue the request again
            // The batch goes ahead of requests already queued, so it is retried before them.
            ModuleInstaller.INSTANCE.retryFirst(names, false);
        } else if (errorCode != null && errorCode.intValue() == -1) {
            // Too many active sessions: queue again and check the running sessions
            ModuleInstaller.INSTANCE.retryFirst(names, true);
        } else if (errorCode != null && errorCode.intValue() == -7) {
            // Access denied: queue the request again
            ModuleInstaller.INSTANCE.retryFirst(names, false);
        } else {
            int code;
            if (errorCode != null) {
                code = errorCode;
            } else {
                // Used when the exception has no error code, so listeners always get a numeric
                // code.
                code = -100;
            }
            String message = AppHelper.getString(R.string.xj) + ": " + exc.getMessage();
            // Every listener of each module fails with the code and message, and is reported once
            // per listener; the listeners are then cleared so none fails twice, and the module
            // stops counting as waiting.
            ModuleInstaller.INSTANCE.failModules((List<String>) names, code, message);
        }
    }
}
