/*
 * Holds two untyped references that each callback reinterprets: a dialog button click treats them
 * as an activity and a help entry and opens the entry's click URL, while an RxJava Action run
 * treats them as a JS bridge callback and a record task and sends the task.
 */
package app.callback;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.splitinstall.SplitUtils;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import io.reactivex.functions.Action;
import app.jsbridge2.JsCallback;
import app.level.UserLevelInfo;
import app.nav.Router;
import app.recorder.RecordTask;

public final class DispatchAction implements Action, BaseDialogBuilder.ButtonClickListener {
    public final Object target;
    public final Object payload;

    public DispatchAction(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(Dialog dialog, View which) {
        // The fields must be paired for the callback actually registered; the other pairing fails
        // these casts with ClassCastException.
        FragmentActivity context = (FragmentActivity) this.target;
        UserLevelInfo.HelpInfo helpInfo = (UserLevelInfo.HelpInfo) this.payload;
        InfoDialog infoDialog = (InfoDialog) dialog;
        SplitUtils.checkParameterNotNull(context, "$this_apply");
        SplitUtils.checkParameterNotNull(helpInfo, "$it");
        Router.openUrl(context, helpInfo.clickUrl);
    }

    @Override
    public void run() {
        JsCallback callback = (JsCallback) this.target;
        RecordTask task = (RecordTask) this.payload;
        SplitUtils.checkParameterNotNull(callback, "$callback");
        SplitUtils.checkParameterNotNull(task, "$it");
        callback.send(task);
    }
}
