/*
 * A shared ResultCallback whose behaviour depends on kind. DIALOG_HANDLER (0) shows an info dialog
 * with the server's message, but only when the application context is a LifecycleOwner in the
 * RESUMED state. NOOP_HANDLER (1) expects a RewardAmount. LOGIN_HANDLER (2) turns a (success,
 * error) pair into a login click event. The instances hold no other state, so each can be reused
 * across calls.
 */
package app.startup2;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import account.EmailSignInFragment;
import app.callback4.ResultCallback;
import app.callbacks3.BaseResponse;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.gift.RewardAmount;
import app.nav.Router;
import app.splitinstall.SplitUtils;
import app.util2.AppHelper;
import mobi.renvitec.common.event.EventReporter;

public final class ResultDispatcher implements ResultCallback {
    public static final ResultDispatcher DIALOG_HANDLER = new ResultDispatcher(0);
    public static final ResultDispatcher LOGIN_HANDLER = new ResultDispatcher(2);
    public static final ResultDispatcher NOOP_HANDLER = new ResultDispatcher(1);
    public final int kind;

    public ResultDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                int modeDefault = WXApplication.MODE_DEFAULT;
                Context context = AppHelper.getContext();
                // If the context is not a LifecycleOwner, or is not in the RESUMED state, resumed
                // stays false and no dialog opens.
                LifecycleOwner lifecycleOwner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
                Lifecycle lifecycle = lifecycleOwner != null ? lifecycleOwner.getLifecycle() : null;
                boolean resumed = false;
                if (!(lifecycle == null || lifecycle.getCurrentState() != Lifecycle.State.RESUMED)) {
                    resumed = true;
                }
                if (resumed) {
                    Context context2 = AppHelper.getContext();
                    SplitUtils.requireNonNullNamed(context2, "getContext()");
                    // A mutable box the lambda can capture. The lambda reads its element when the
                    // button is clicked, not when the lambda is created.
                    kotlin.jvm.internal.Ref.ObjectRef<String> objectRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                    String message = null;
                    // BaseResponse and JSONObject are both handled; any other type leaves both the
                    // message and the URL null.
                    if (obj instanceof BaseResponse) {
                        BaseResponse baseResponse = (BaseResponse) obj;
                        message = baseResponse.message;
                        objectRef.element = baseResponse.emailVerifyUrl;
                    }
                    if (obj instanceof JSONObject) {
                        JSONObject jSONObject = (JSONObject) obj;
                        message = jSONObject.getString("message");
                        objectRef.element = jSONObject.getString("email_verify_url");
                    }
                    BaseDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(context2);
                    // A null message falls back to a string resource.
                    infoDialogBuilder.message = message == null ? AppHelper.getString(R.string.a30) : message;
                    // The positive button opens the verify URL the response named, if any.
                    infoDialogBuilder.positiveListener = (dialog, view) -> Router.openUrl(view.getContext(), objectRef.element);
                    new InfoDialog(infoDialogBuilder).show();
                    return;
                }
                return;
            case 1:
                RewardAmount rewardAmount = (RewardAmount) obj;
                return;
            default:
                Pair pair = (Pair) obj;
                int defaultMode = EmailSignInFragment.DEFAULT_MODE;
                Object first = pair.first;
                SplitUtils.requireNonNullNamed(first, "it.first");
                // A true first element gives state 1 and false gives -1.
                int state = !((Boolean) first).booleanValue() ? -1 : 1;
                Object second = pair.second;
                Bundle bundle = new Bundle();
                bundle.putInt("state", state);
                // second is cast to String, so a non-String value throws ClassCastException; a
                // null is passed on as the error message.
                bundle.putString("error_message", (String) second);
                EventReporter.reportButtonClick("登录账号", bundle);
                return;
        }
    }
}
