/*
 * Wraps one Function1 so it can serve both as a ThrowingFunction and as a dialog button listener;
 * each role calls the same function with a different argument.
 */
package app.contribution3;

import android.app.Dialog;
import android.view.View;

import api.writing.NoticeList;
import app.comment5.CommentInputBase;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import kotlin.jvm.functions.Function1;
import app.splitinstall.SplitUtils;
import functional.ThrowingFunction;

public final class CallbackAdapter implements ThrowingFunction, BaseDialogBuilder.ButtonClickListener {
    public final Function1 function;

    public CallbackAdapter(Function1 function) {
        this.function = function;
    }

    @Override // functional.ThrowingFunction
    public Object apply(Object value) {
        Function1 function = this.function;
        SplitUtils.checkParameterNotNull(function, "$tmp0");
        // The result is cast to NoticeList.NoticeItem, so a function that returns any other type
        // fails here with ClassCastException.
        return (NoticeList.NoticeItem) function.invoke(value);
    }

    @Override // app.dialog2.BaseDialogBuilder.ButtonClickListener
    public void onClick(Dialog dialog, View view) {
        Function1 function = this.function;
        int defaultId = CommentInputBase.DEFAULT_ID;
        SplitUtils.checkParameterNotNull(function, "$callback");
        ((InfoDialog) dialog).dismiss();
        // This runs after the dialog is dismissed and passes TRUE as the argument; a dialog that
        // is not an InfoDialog fails at the cast above.
        function.invoke(Boolean.TRUE);
    }
}
