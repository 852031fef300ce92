/*
 * Forwards any dialog's dismissal to the reading activity by calling its onDialogDismissed; the
 * dialog passed in is not used.
 */
package app.cartoon2;

import android.content.DialogInterface;

import mobi.renvitec.module.activity.CartoonReadActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final CartoonReadActivity activity;

    public DismissHandler(CartoonReadActivity cartoonReadActivity) {
        this.activity = cartoonReadActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.onDialogDismissed();
    }
}
