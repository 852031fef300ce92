/*
 * Adapts a Kotlin Function0 to a dialog dismiss listener: every dismiss invokes it once and
 * ignores the dialog, so the function must be non-null.
 */
package app.content4;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DismissCloseCallback implements DialogInterface.OnDismissListener {
    public final Function0 closeListener;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.closeListener.invoke();
    }

    public DismissCloseCallback(Function0 function0) {
        this.closeListener = function0;
    }
}
