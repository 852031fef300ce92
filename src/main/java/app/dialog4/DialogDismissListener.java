/*
 * Relays a dismissal to the dismiss listener held by a CommonActionModel.CommonDialog, pairing
 * that model with the CommonMessageDialog it set up so the model's listener gets that dialog.
 */
package app.dialog4;

import android.content.DialogInterface;

import app.dialog2.CommonMessageDialog;
import app.splitinstall.SplitUtils;

import mobi.renvitec.common.models.CommonActionModel;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final CommonActionModel.CommonDialog dialog;
    public final CommonMessageDialog target;

    public DialogDismissListener(CommonActionModel.CommonDialog commonDialog, CommonMessageDialog commonMessageDialog) {
        this.dialog = commonDialog;
        this.target = commonMessageDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        CommonActionModel.CommonDialog commonDialog = this.dialog;
        CommonMessageDialog commonMessageDialog = this.target;
        SplitUtils.checkParameterNotNull(commonMessageDialog, "$this_apply");
        // A null model, or a model whose getDismissListener returns null, makes the dismissal a
        // no-op.
        if (commonDialog != null) {
            DialogInterface.OnDismissListener dismissListener = commonDialog.getDismissListener();
            if (dismissListener != null) {
                // The stored target is passed on, not the dialogInterface argument.
                dismissListener.onDismiss(commonMessageDialog);
            }
        }
    }
}
