/*
 * Turns two UI callbacks into results on one ResultCallback. A popup menu selection reports the
 * chosen item's iconRes, and a dialog button click always reports Boolean.TRUE. Each handler
 * checks its captured callback with SplitUtils.checkParameterNotNull before calling it.
 */
package app.reader5;

import android.app.Dialog;
import android.view.View;

import app.callback4.ResultCallback;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.dialog4.PopupHelper;
import app.splitinstall.SplitUtils;

public final class ActionCallbackAdapter implements PopupHelper.OnItemSelectedListener, BaseDialogBuilder.ButtonClickListener {
    public final ResultCallback callback;

    public ActionCallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemSelected(PopupHelper.PopupItem popupItem) {
        ResultCallback callback = this.callback;
        SplitUtils.checkParameterNotNull(callback, "$actionTypeCallback");
        SplitUtils.checkParameterNotNull(popupItem, "menuItem");
        // The item's icon resource id is the value handed on to the caller as the selected action.
        callback.onResult(popupItem.iconRes);
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        ResultCallback callback = this.callback;
        InfoDialog infoDialog = (InfoDialog) dialog;
        SplitUtils.checkParameterNotNull(callback, "$callback");
        // The dialog and clicked view are not inspected, so every button wired to this listener
        // reports the same TRUE.
        callback.onResult(Boolean.TRUE);
    }
}
