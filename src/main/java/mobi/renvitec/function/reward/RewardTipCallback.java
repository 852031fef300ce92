/*
 * Handles the server reply to a tip request made from a TipPopupWindow. It first clears the
 * popup's submitting flag and dismisses the loading dialog. On success it toasts, asks the
 * RewardActivity behind the popup's callback to reload its ranking, refreshes the profile with a
 * RewardBalanceListener and logs a successful tip. Every other outcome logs a failed tip.
 */
package mobi.renvitec.function.reward;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.callback.DispatchCallback;
import app.core2.UserManager;
import app.dialog2.LoadingDialog;
import app.nav.Router;
import app.pay2.PayServiceHolder;
import app.reward.RewardBalanceListener;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

import java.util.List;
import java.util.Map;

import mobi.renvitec.common.event.ContentEvents;

public class RewardTipCallback implements ApiRequests.JsonResponseListener {
    public final TipPopupWindow dialog;

    public RewardTipCallback(TipPopupWindow popupWindow) {
        this.dialog = popupWindow;
    }

    @Override
    public void onJsonResponse(JSONObject jSONObject, int code, Map<String, List<String>> map) {
        this.dialog.submitting = false;
        LoadingDialog.dismissInstance();
        if (ApiRequests.isSuccess(jSONObject)) {
            ToastCompat.makeText(this.dialog.context, R.string.bc3, 0).show();
            // The popup's callback must be a DispatchCallback whose target is a RewardActivity for
            // the cast below to succeed.
            TipPopupWindow.TipPopupCallback tipPopupCallback = this.dialog.callback;
            if (tipPopupCallback != null) {
                ((RewardActivity) ((DispatchCallback) tipPopupCallback).target).loadRanking();
            }
            TipPopupWindow popupWindow = this.dialog;
            UserManager.fetchProfile(popupWindow.context, new RewardBalanceListener(popupWindow));
            ContentEvents.logTipSubmit(this.dialog.context, true);
        } else if (jSONObject != null) {
            if (jSONObject.getString("message") != null) {
                ToastCompat.makeText(this.dialog.context, (CharSequence) jSONObject.getString("message"), 0).show();
            }
            // fastjson's getIntValue yields 0 when error_code is missing, so only -1000 (sign-in)
            // and -3002 (pay service) trigger an action; -3003 falls through here, unlike in
            // TipResponseCallback.
            int intValue = jSONObject.getIntValue("error_code");
            if (intValue == -1000) {
                Router.openSignInPage(this.dialog.context);
            } else if (intValue == -3002) {
                PayServiceHolder.INSTANCE.init(this.dialog.context);
            }
            ContentEvents.logTipSubmit(this.dialog.context, false);
        } else {
            ToastCompat.makeText(this.dialog.context, R.string.bc1, 0).show();
            ContentEvents.logTipSubmit(this.dialog.context, false);
        }
    }
}
