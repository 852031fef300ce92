/*
 * Adapts a Kotlin one-argument function to a dialog dismiss listener, passing it Boolean.TRUE on
 * every dismiss.
 */
package app.callbacks;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final Function1 onClosedListener;

    public DismissCallback(Function1 function1) {
        this.onClosedListener = function1;
    }

    // Tells the listener that the dialog was closed.
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.onClosedListener.invoke(Boolean.TRUE);
    }
}
