/*
 * Callable that runs a fixed sequence of calls on a FirebaseInstallations instance and returns
 * null. It calls l with null and reads an entry from e. Only when that entry is registered does it
 * call deleteFirebaseInstallation on b. Finally it passes the entry from withNoGeneratedFid to g.
 * A FirebaseInstallationsException from the delete call propagates out of call, and g is then
 * never reached.
 */
package app.installations;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.local.PersistedInstallationEntry;

import java.util.concurrent.Callable;

public final class DeleteInstallationCallable implements Callable {

    public final FirebaseInstallations installations;

    @Override
    public final Object call() throws FirebaseInstallationsException {
        FirebaseInstallations installations = this.installations;
        Object obj = FirebaseInstallations.l;
        installations.l(null);
        PersistedInstallationEntry entry = installations.e();
        if (entry.isRegistered()) {
            installations.b.deleteFirebaseInstallation(installations.c(),
                    entry.getFirebaseInstallationId(),
                    installations.f(), entry.getRefreshToken());
        }
        installations.g(entry.withNoGeneratedFid());
        return null;
    }

    public DeleteInstallationCallable(FirebaseInstallations installations) {
        this.installations = installations;
    }
}
