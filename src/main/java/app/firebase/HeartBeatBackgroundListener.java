/*
 * Listens for Firebase app background-state changes and registers a heartbeat through the app's g
 * field each time the app leaves the background.
 */
package app.firebase;

import com.google.firebase.FirebaseApp;

import java.util.Objects;

public final class HeartBeatBackgroundListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp firebaseApp;

    public HeartBeatBackgroundListener(FirebaseApp firebaseApp) {
        this.firebaseApp = firebaseApp;
    }

    @Override
    public final void onBackgroundStateChanged(boolean z) {
        FirebaseApp firebaseApp = this.firebaseApp;
        Object obj = FirebaseApp.LOCK;
        // A null app throws NullPointerException here, before the state is checked.
        Objects.requireNonNull(firebaseApp);
        if (!z) {
            firebaseApp.g.get().registerHeartBeat();
        }
    }
}
