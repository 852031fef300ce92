/*
 * Handles the server reply to a tip sent from TipPopupWindow. It first clears the popup's
 * submitting flag so another tip can be sent. On success it toasts, notifies the popup's
 * OnTipSentListener if one is set, and refreshes the profile with a RewardCallback. On a JSON
 * error it shows any server message and branches on error_code. With no JSON at all it shows a
 * generic failure toast.
 */
package mobi.renvitec.function.elvodex.activities;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.core2.UserManager;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.pay2.PayServiceHolder;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

import java.util.List;
import java.util.Map;

import elvodex.RewardCallback;

public class TipResponseCallback implements ApiRequests.JsonResponseListener {
    public final boolean loginRequired;
    public final TipPopupWindow popup;

    public TipResponseCallback(TipPopupWindow tipPopupWindow, boolean useCoins) {
        this.popup = tipPopupWindow;
        this.loginRequired = useCoins;
    }

    @Override
    public void onJsonResponse(JSONObject jSONObject, int code, Map<String, List<String>> map) {
        this.popup.submitting = false;
        if (ApiRequests.isSuccess(jSONObject)) {
            ToastCompat.makeText(this.popup.context, (int) R.string.bc3, 0).show();
            //刷新页面
            TipPopupWindow.OnTipSentListener onTipSentListener = this.popup.listener;
            if (onTipSentListener != null) {
                onTipSentListener.onTipSent();
            }
            TipPopupWindow tipPopupWindow = this.popup;
            UserManager.fetchProfile(tipPopupWindow.context, new RewardCallback(tipPopupWindow));
            return;
        }else if (jSONObject != null) {
            if (jSONObject.getString("message") != null) {
                ToastCompat.makeText(this.popup.context, (CharSequence) jSONObject.getString("message"), 0).show();
            }
            // error_code falls back to 0 when absent, which matches no branch; -1000 opens the
            // sign-in page.
            int errorCode = 0;
            if (jSONObject.get("error_code") != null) {
                errorCode = (Integer) jSONObject.get("error_code");
            }
            if (errorCode == -1000) {
                Router.openSignInPage(this.popup.context);
            } else if (errorCode == -3002 || errorCode == -3003) {
                // loginRequired holds the popup's useCoins value. On -3002 or -3003, a coin tip
                // initialises the pay service, while a points tip opens a URL built from strings
                // bju and bno.
                if (this.loginRequired) {
                    PayServiceHolder.INSTANCE.init(this.popup.context);
                } else {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(this.popup.context, Router.buildUrlFromResources(R.string.bju, R.string.bno, null), null);
                }
            }
        } else {
            ToastCompat.makeText(this.popup.context, (int) R.string.bc1, 0).show();
        }
    }
}
