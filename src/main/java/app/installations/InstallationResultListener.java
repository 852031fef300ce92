/*
 * Receiver for an installation error or an installation entry; each method returns a boolean flag.
 */
package app.installations;

import com.google.firebase.installations.local.PersistedInstallationEntry;

public interface InstallationResultListener {

    boolean handleError(Exception exception);

    boolean handleEntry(PersistedInstallationEntry installationEntry);
}
