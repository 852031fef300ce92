/*
 * Packages a call to a on the given FirebaseInstallations, with the forceRefresh flag fixed at
 * construction, as a Runnable that an executor can run later.
 */
package app.installations;

import com.google.firebase.installations.FirebaseInstallations;

public final class AuthTokenRefreshRunnable implements Runnable {

    public final FirebaseInstallations installations;
    public final boolean forceRefresh;

    @Override
    public final void run() {
        FirebaseInstallations installations = this.installations;
        boolean forceRefresh = this.forceRefresh;
        Object obj = FirebaseInstallations.l;
        installations.a(forceRefresh);
    }

    public AuthTokenRefreshRunnable(FirebaseInstallations installations, boolean forceRefresh) {
        this.installations = installations;
        this.forceRefresh = forceRefresh;
    }
}
