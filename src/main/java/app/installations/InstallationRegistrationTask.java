/*
 * Runnable that brings the persisted installation entry up to date on the given
 * FirebaseInstallations instance. An entry that is errored or unregistered goes to i, and one
 * needing a token refresh, either forced or because d reports it expired, goes to b. Any other
 * entry ends the run with no further calls. The resulting entry is passed to g, and FID listeners
 * hear of any ID change. Then j receives an exception for an errored or not-generated result, and
 * k receives any other entry.
 */
package app.installations;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.local.PersistedInstallationEntry;

import java.io.IOException;

public final class InstallationRegistrationTask implements Runnable {

    public final FirebaseInstallations installations;
    public final boolean forceRefresh;

    @Override
    public final void run() {
        FirebaseInstallations installations = this.installations;
        boolean forceRefresh = this.forceRefresh;
        Object obj = FirebaseInstallations.l;
        PersistedInstallationEntry prefsEntry = installations.e();
        PersistedInstallationEntry entry;
        try {
            if (prefsEntry.isErrored() || prefsEntry.isUnregistered()) {
                entry = installations.i(prefsEntry);
            } else if (forceRefresh || installations.d.isAuthTokenExpired(prefsEntry)) {
                entry = installations.b(prefsEntry);
            } else {
                // A valid, unexpired entry without forceRefresh ends the run here, so no listener,
                // j or k is called.
                return;
            }
        } catch (FirebaseInstallationsException e) {
            // A FirebaseInstallationsException from i or b goes to j, and the entry is then
            // neither saved nor announced.
            installations.j(e);
            return;
        }

        installations.g(entry);
        synchronized (installations) {
            // Example: an old ID A and a new ID B call onFidChanged(B) on each listener, while A
            // and A call none; both the check and the loop hold the installations monitor.
            if (!installations.fidListeners.isEmpty()
                    && !prefsEntry.getFirebaseInstallationId()
                    .equals(entry.getFirebaseInstallationId())) {
                for (FidListener listener : installations.fidListeners) {
                    listener.onFidChanged(entry.getFirebaseInstallationId());
                }
            }
        }

        // l receives the new ID only for a registered entry, and it does so before the error
        // checks below.
        if (entry.isRegistered()) {
            installations.l(entry.getFirebaseInstallationId());
        }
        if (entry.isErrored()) {
            installations.j(new FirebaseInstallationsException(
                    FirebaseInstallationsException.Status.BAD_CONFIG));
        } else if (entry.isNotGenerated()) {
            installations.j(new IOException(
                    "Installation ID could not be validated with the Firebase"
                            + " servers (maybe it was deleted). Firebase Installations"
                            + " will need to create a new Installation ID and auth"
                            + " token. Please retry your last request."));
        } else {
            installations.k(entry);
        }
    }

    public InstallationRegistrationTask(FirebaseInstallations installations, boolean forceRefresh) {
        this.installations = installations;
        this.forceRefresh = forceRefresh;
    }
}
