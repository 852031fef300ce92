/*
 * Click listener class whose kind picks one of four actions, with one shared instance per kind
 * built in the static block. Kind 0 fetches the Firebase installation id, kind 1 opens a router
 * target for source 1, kind 2 opens the genre list, and kind 3 (defaultInstance) does nothing.
 */
package app.settings2;

import android.view.View;

import com.google.firebase.installations.FirebaseInstallations;

import app.nav.Router;

public final class SingletonClickListener implements View.OnClickListener {
    public static final SingletonClickListener idInstance;
    public static final SingletonClickListener contextInstance;
    public static final SingletonClickListener resetInstance;
    public static final SingletonClickListener defaultInstance;
    public final int kind;

    static {
        // The instances use kinds 0 to 3 in order. Any other kind passed to the public constructor
        // behaves like kind 3.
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
                // The id lookup is asynchronous; once it is found it is shown in a short toast,
                // as the token test of the settings screen does.
                android.content.Context context = v2.getContext().getApplicationContext();
                // The lambda captures the application context rather than the clicked view. If the
                // task fails, no toast appears.
                FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        android.widget.Toast.makeText(context, task.getResult(), android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            case 1:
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
