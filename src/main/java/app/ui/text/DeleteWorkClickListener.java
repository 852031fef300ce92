/*
 * Handles a click on a popup entry for one work. It closes the popup, reports the click with the
 * work's id, type and contract status, and opens a confirmation dialog. The dialog's message lists
 * three resource strings as bullet lines, and only its positive button is given the callback,
 * wrapped in DispatchCallback.
 */
package app.ui.text;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.toon.novel.ease.R;

import api.writing.ActivityBookList;
import app.callback.DispatchCallback;
import app.dialog2.InfoDialog;
import kotlin.jvm.functions.Function0;
import app.quality.ViewInflater;
import app.splitinstall.SplitUtils;
import mobi.renvitec.common.event.EventReporter;

public final class DeleteWorkClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final ActivityBookList.BookItem bookItem;
    public final Context context;
    public final Function0 callback;

    public DeleteWorkClickListener(PopupWindow popupWindow, ActivityBookList.BookItem bookItem, Context context, Function0 function0) {
        this.popupWindow = popupWindow;
        this.bookItem = bookItem;
        this.context = context;
        this.callback = function0;
    }

    @Override
    public final void onClick(View view) {
        PopupWindow popupWindow = this.popupWindow;
        ActivityBookList.BookItem bookItem = this.bookItem;
        Context context = this.context;
        Function0 function0 = this.callback;
        SplitUtils.checkParameterNotNull(popupWindow, "$this_apply");
        SplitUtils.checkParameterNotNull(bookItem, "$data");
        SplitUtils.checkParameterNotNull(context, "$context");
        SplitUtils.checkParameterNotNull(function0, "$callback");
        // Dismissed first so the popup is not left showing behind the dialog.
        popupWindow.dismiss();
        Bundle bundle = new Bundle();
        bundle.putInt("content_id", bookItem.id);
        bundle.putInt("content_type", bookItem.type);
        bundle.putInt("content_contract_status", bookItem.contractStatus);
        EventReporter.reportButtonClick("申请删除作品", bundle);
        InfoDialog.InfoDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(context);
        infoDialogBuilder.title = context.getString(R.string.v3);
        // Builds " · first\n · second\n · third". Each line starts with a spaced middle dot, and
        // there is no trailing newline.
        StringBuilder sb = new StringBuilder();
        sb.append(" · ");
        sb.append(context.getString(R.string.s4));
        sb.append("\n · ");
        sb.append(context.getString(R.string.s5));
        sb.append("\n · ");
        sb.append(context.getString(R.string.s3));
        String message = sb.toString();
        SplitUtils.checkExpressionNotNull(message, "sb.toString()");
        infoDialogBuilder.message = message;
        infoDialogBuilder.positiveText = context.getString(R.string.xq);
        infoDialogBuilder.negativeText = context.getString(R.string.apj);
        // DispatchCallback receives the callback together with the int 9, and the callback is used
        // nowhere else in this listener.
        infoDialogBuilder.positiveListener = new DispatchCallback(function0, 9);
        ViewInflater.showDialog(infoDialogBuilder);
    }
}
