/*
 * Completes a string task with the installation ID once an entry is unregistered, registered or
 * errored, and then returns true. For any other status it returns false and leaves the task open.
 * handleError always returns false without touching the task. trySetResult ignores a task that is
 * already complete.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallationEntry;

public class TaskResultHandler implements InstallationResultListener {

    public final TaskCompletionSource<String> completionSource;

    public TaskResultHandler(TaskCompletionSource<String> completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public boolean handleError(Exception exception) {
        return false;
    }

    @Override
    public boolean handleEntry(PersistedInstallationEntry installationEntry) {
        if (!installationEntry.isUnregistered()
                && !installationEntry.isRegistered()
                && !installationEntry.isErrored()) {
            return false;
        }

        completionSource.trySetResult(installationEntry.getFirebaseInstallationId());
        return true;
    }
}
