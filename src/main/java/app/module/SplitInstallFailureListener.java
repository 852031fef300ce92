package app.module;

import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.toon.novel.ease.R;

import app.util2.AppHelper;

import java.util.LinkedHashMap;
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
        new ModuleInstaller.InstallFailureMessage(exc);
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
            ModuleInstaller.errorTracker.record(-6);
            InstallRequest request = new InstallRequest(names);
            // offerFirst puts the batch ahead of requests already queued, so it is retried before
            // them.
            ModuleInstaller.pendingRequests.offerFirst(request);
            ModuleInstaller.reporter.reportRetry(names.toString(), "-6");
        } else if (errorCode != null && errorCode.intValue() == -1) {
            // Too many active sessions: queue again and check the running sessions
            InstallRequest request = new InstallRequest(names);
            ModuleInstaller.pendingRequests.offerFirst(request);
            ModuleInstaller.INSTANCE.getSplitInstallManager().getSessionStates().addOnCompleteListener(ActiveSessionsListener.INSTANCE);
            ModuleInstaller.reporter.reportRetry(names.toString(), "-1");
        } else if (errorCode != null && errorCode.intValue() == -7) {
            // Access denied: queue the request again
            ModuleInstaller.errorTracker.record(-7);
            InstallRequest request = new InstallRequest(names);
            ModuleInstaller.pendingRequests.offerFirst(request);
            ModuleInstaller.reporter.reportRetry(names.toString(), "-7");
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
            for (String name : (List<String>) names) {
                // ModuleInstaller.callbacks must be a LinkedHashMap, or this cast throws
                // ClassCastException.
                List<InstallCallback> callbacks = (List<InstallCallback>) ((LinkedHashMap) ModuleInstaller.callbacks).get(name);
                if (callbacks != null) {
                    for (InstallCallback callback : callbacks) {
                        callback.onFailed(name, new InstallResult.Failed(code, message));
                        // Reported once per listener, so a module with three listeners produces
                        // three failure reports.
                        ModuleInstaller.reporter.reportFailure(name, code, message);
                    }
                }
                // Cleared after notifying so the same listeners are not failed twice. The module
                // also stops counting as installing.
                List list = (List) ((LinkedHashMap) ModuleInstaller.callbacks).get(name);
                if (list != null) {
                    list.clear();
                }
                ModuleInstaller.installingModules.remove(name);
            }
        }
    }
}
