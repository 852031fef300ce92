/*
 * Turns each dialog dismiss into one call of the stored Function0, without looking at the dialog;
 * a null function would throw on dismiss.
 */
package app.content4;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DismissCloseHandler implements DialogInterface.OnDismissListener {
    public final Function0 closeListener;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.closeListener.invoke();
    }

    public DismissCloseHandler(Function0 function0) {
        this.closeListener = function0;
    }
}
