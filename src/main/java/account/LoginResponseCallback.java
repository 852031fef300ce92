/*
 * Handles the server's reply to a login POST for a LoginFragment. A reply without access_token
 * counts as a failure: a message is toasted, a failure event is reported and the result is logged.
 * Otherwise the token and user id are stored, the login-incentive and FCM flags are updated, and
 * SwitchState(true) is posted on EventBus, which the login dialog dismisses itself on. Server
 * config is then re-requested, success is toasted and logged, and cached subscription-dialog data
 * is removed.
 */
package account;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import app.dialog2.ClearCacheMessage;
import app.error.ArgsMessage;
import app.login.LoginIncentive;
import app.login.LoginIncentiveLogMessage;
import app.login.LoginSuccessMessage;
import app.core2.UserManager;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.ConfigUtil;
import app.util2.AppHelper;
import app.util2.PrefsUtil;
import model.state.SwitchState;

import mobi.renvitec.common.event.EventReporter;

import java.util.Map;
import java.util.Objects;

public final class LoginResponseCallback implements ApiRequests.JsonResponseListener {
    public final LoginFragment fragment;
    public final String loginType;

    @Override
    public final void onJsonResponse(JSONObject json, int httpCode, Map map) {
        LoginFragment fragment = this.fragment;
        String loginType = this.loginType;
        int defaultValue = LoginFragment.DEFAULT_VALUE;
        Objects.requireNonNull(fragment);
        // A null body or one lacking access_token fails. The server's message, when present,
        // replaces the generic R.string.akh text in the toast and the log.
        if (json == null || !json.containsKey("access_token")) {
            String errorMessage = AppHelper.getString3(R.string.akh);
            if (json != null && json.containsKey("message")) { //解析出错误文本
                errorMessage = json.getString("message");
            }
            ToastCompat.showShort(errorMessage);
            Bundle bundle = new Bundle();
            bundle.putInt("http_code", httpCode);
            // http_code is always reported; api_code is added only when the body carries
            // error_code.
            if (json != null && json.containsKey("error_code")) {
                bundle.putString("api_code", String.valueOf(json.get("error_code")));
            }
            EventReporter.report(fragment.getActivity(), "renvitec_login_failed", bundle);
            fragment.logLoginResult(false, false, loginType, errorMessage);
            return;
        }


        String token = json.getString("access_token");
        fragment.getActivity();
        Long cachedUserId = UserManager.cachedUserId;
        PrefsUtil.putString("ACCESS_TOKEN", token);
        final int userId = json.getIntValue("user_id");
        // user_id is read with getIntValue, so a missing field gives 0. Ids of 0 or below leave
        // the saved user id untouched.
        if (userId > 0) {
            fragment.getContext();
            UserManager.saveUserId(userId);
        }
        PrefsUtil.putBoolean("FCM_TOKEN_SENT_TO_SERVER", false);
        Object[] args = {loginType};
        new ArgsMessage(args);
        LoginIncentive loginIncentive = LoginIncentive.INSTANCE;
        LoginSuccessMessage loginSuccessMessage = LoginSuccessMessage.INSTANCE;
        new LoginIncentiveLogMessage(true);
        // The preference is written only when the in-memory flag flips from false to true. Because
        // the flag is then forced to true, later logins in the same process skip the write.
        if (!LoginIncentive.canNotObtainLoginIncentive) {
            PrefsUtil.putBoolean("KEY_CAN_NOT_OBTAIN_LOGIN_INCENTIVE", true);
        }
        LoginIncentive.canNotObtainLoginIncentive = true;

        org.greenrobot.eventbus.EventBus.getDefault().post(new SwitchState(true));

        ConfigUtil.requestServerConfig();
        ToastCompat.showShortRes(R.string.aks);
        // is_new_user marks the login as a registration; a missing field reads as false.
        fragment.logLoginResult(true, json.getBooleanValue("is_new_user"), loginType, null);

        app.diagnostics2.DebugLog.d("SubscribeCardDialog", ClearCacheMessage.INSTANCE);//清除订阅弹框缓存数据
        PrefsUtil.remove("sub_dialog_request");
        PrefsUtil.remove("sub_dialog_data");
    }

    public LoginResponseCallback(LoginFragment fragment, String loginType) {
        this.fragment = fragment;
        this.loginType = loginType;
    }
}
