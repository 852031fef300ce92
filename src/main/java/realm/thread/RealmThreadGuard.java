/*
 * Realm thread capabilities captured once at construction: the Looper of the constructing thread
 * and whether that thread's name marks it as an IntentService worker. All three checks answer for
 * that constructing thread, not for whichever thread calls them later.
 */
package realm.thread;

import android.os.Looper;

public class RealmThreadGuard implements io.realm.internal.Capabilities {
    public final boolean isIntentService;
    public final Looper looper = Looper.myLooper();

    public RealmThreadGuard() {
        boolean intentService;
        String name = Thread.currentThread().getName();
        // A null thread name, or any name not starting with "IntentService[", counts as an
        // ordinary thread.
        if (name == null || !name.startsWith("IntentService[")) {
            intentService = false;
        } else {
            intentService = true;
        }
        this.isIntentService = intentService;
    }

    // Whether Realm can auto-update on the current thread.
    @Override
    public boolean canDeliverNotification() {
        if (this.looper != null && !this.isIntentService) {
            return true;
        }
        return false;
    }

    // Throws when Realm cannot auto-update on the current thread.
    @Override
    public void checkCanDeliverNotification(String message) {
        String empty = "";
        if (this.looper == null) {
            // With a null message the exception text is empty rather than the explanation.
            throw new IllegalStateException(message != null
                    ? message + " " + "Realm cannot be automatically updated on a thread without a looper." : empty);
        } else if (this.isIntentService) {
            throw new IllegalStateException(message != null
                    ? message + " " + "Realm cannot be automatically updated on an IntentService thread." : empty);
        }
    }

    // Whether the constructing thread is the main one.
    @Override
    public boolean isMainThread() {
        return this.looper != null && this.looper == Looper.getMainLooper();
    }
}
