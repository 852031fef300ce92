package app.settings2;

import android.view.View;

import com.google.firebase.installations.FirebaseInstallations;

import listeners.CompleteListeners;
import app.nav.Router;

/**
 * Shared listeners that hold no state; kind selects the action. defaultInstance (kind 3) and
 * unknown kinds do nothing.
 */
public final class SingletonClickListener implements View.OnClickListener {
    public static final SingletonClickListener idInstance;
    public static final SingletonClickListener contextInstance;
    public static final SingletonClickListener resetInstance;
    public static final SingletonClickListener defaultInstance;
    public final int kind;

    static {
        idInstance = new SingletonClickListener(0);
        contextInstance = new SingletonClickListener(1);
        resetInstance = new SingletonClickListener(2);
        defaultInstance = new SingletonClickListener(3);
    }

    public SingletonClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v2) {
        switch (this.kind) {
            case 0:
                // The id lookup is asynchronous. Its result goes to
                // CompleteListeners.installationId, not back to this click.
                FirebaseInstallations.getInstance().getId().addOnCompleteListener(CompleteListeners.installationId);
                return;
            case 1:
                // This is the only branch that uses the clicked view, and only for its context.
                Router.openFromSource(v2.getContext(), 1);
                return;
            case 2:
                Router.openGenreList();
                return;
            default:
                return;
        }
    }
}
