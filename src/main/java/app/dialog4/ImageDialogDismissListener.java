/*
 * Forwards a dialog's dismissal to the dismiss listener held by an ImageDialog model, if both the
 * model and its listener are present.
 */
package app.dialog4;

import android.app.Dialog;
import android.content.DialogInterface;

import mobi.renvitec.common.models.CommonActionModel;

import app.splitinstall.SplitUtils;

public final class ImageDialogDismissListener implements DialogInterface.OnDismissListener {

    public ImageDialogDismissListener(CommonActionModel.ImageDialog imageDialog, Dialog dialog) {
        this.imageDialog = imageDialog;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CommonActionModel.ImageDialog imageDialog = this.imageDialog;
        Dialog dialog = this.dialog;

        SplitUtils.checkParameterNotNull(dialog, "$this_apply");
        if (imageDialog != null) {
            DialogInterface.OnDismissListener dismissListener = imageDialog.getDismissListener();
            if (dismissListener != null) {
                // The captured Dialog is passed instead of the callback argument, so the listener
                // receives the dialog this instance was built with.
                dismissListener.onDismiss(dialog);
            }
        }
    }

    public final CommonActionModel.ImageDialog imageDialog;
    public final Dialog dialog;
}
