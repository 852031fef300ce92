/*
 * Handles the reply to a request sent by LoginActivity.login. A reply carrying access_token counts
 * as success: the token and user id are stored, follow-up work starts, and Email logins update the
 * stored last-login info. Any other reply, including null, is a failure: an error message is shown
 * or handed to the activity, then reported. Both paths report to analytics and finish by giving a
 * (success, message) pair to the config's result callback when one is set.
 */
package app.passport;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.Map;
import java.util.Objects;

import app.callback4.ResultCallback;
import app.callbacks4.TelemetryReporter;
import app.splitinstall.SplitUtils;
import app.core2.UserManager;
import app.coroutine.LaunchUiKt;
import kotlin.coroutines.Continuation;
import app.dialog2.SubCardDialog;
import app.login.LoginIncentive;
import app.model.profile.DialogConfig;
import app.model.profile.UserResponse;
import app.passport.vm.AgeGuideViewModel;
import app.passport.vm.LoginSendAdFreeCoroutine;
import app.passport.vm.LoginVM;
import app.util2.ApiRequests;
import app.util2.ConfigUtil;
import app.util2.PrefsUtil;
import kotlin.Lazy;
import analytics.LoginAnalytics;
import model.state.SwitchState;
import mobi.renvitec.common.event.EventReporter;

public final class LoginCallback implements ApiRequests.JsonResponseListener {
    public final LoginActivity activity;
    public final DialogConfig request;

    public LoginCallback(LoginActivity loginActivity, DialogConfig dialogConfig) {
        this.activity = loginActivity;
        this.request = dialogConfig;
    }

    @Override
    public final void onJsonResponse(JSONObject jSONObject, int i, Map map) {
        LoginActivity loginActivity = this.activity;
        DialogConfig dialogConfig = this.request;
        loginActivity.hideLoadingDialog();
        String str = null;
        // Only the presence of access_token decides success; no status or error field is checked
        // on this path.
        if (jSONObject != null && jSONObject.containsKey("access_token")) {
            String string = jSONObject.getString("access_token");
            Long cachedUserId = UserManager.cachedUserId;
            PrefsUtil.putString("ACCESS_TOKEN", string);
            // Reset to false with every newly stored token.
            PrefsUtil.putBoolean("FCM_TOKEN_SENT_TO_SERVER", false);
            int intValue = jSONObject.getIntValue("user_id");
            // A missing or non-positive user_id leaves the saved id unchanged, since getIntValue
            // yields 0 for an absent key.
            if (intValue > 0) {
                UserManager.saveUserId(intValue);
            }
            LoginVM loginVM = loginActivity.userViewModel;
            // Throws if onCreate has not yet created the view model.
            Objects.requireNonNull(loginVM);
            LoginIncentive loginIncentive = LoginIncentive.INSTANCE;
            // The ad-free coroutine is launched in the view model's UI scope only while this
            // incentive flag is false.
            if (!LoginIncentive.canNotObtainLoginIncentive) {
                LaunchUiKt.launchUi(loginVM, null, (scope, continuation) -> new LoginSendAdFreeCoroutine(loginVM).loginSendAdFree((Continuation) continuation), null, null);
            }
            LoginIncentive loginIncentive2 = LoginIncentive.INSTANCE;
            String birthday = PrefsUtil.getString("KEY_BIRTHDAY");
            AgeGuideViewModel.Companion.submitBirthdayInfoIfNeed(birthday);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SwitchState(true));
            ConfigUtil.requestServerConfig();
            loginActivity.makeShortToast(dialogConfig.message);
            loginActivity.setResult(-1);
            // is_new_user counts as false when absent, so the register event is then not sent.
            loginActivity.reportLoginResult(true, jSONObject.getBooleanValue("is_new_user"), dialogConfig.url, null);
            SubCardDialog.clearCache();
            String loginType = dialogConfig.url;
            Map map2 = dialogConfig.extraParams;
            // Last-login info is updated only for Email logins whose extra params contain a mail
            // entry.
            if (map2 != null && SplitUtils.areEqual("Email", loginType)) {
                String str2 = (String) map2.get("mail");
                if (str2 != null) {
                    String lastLoginJson = PrefsUtil.getString("LAST_LOGIN_INFO");
                    UserResponse lastLoginInfo;
                    if (lastLoginJson != null) {
                        // Stored JSON that fails to parse is treated like no stored value, and a
                        // fresh response with an empty profile is built instead.
                        try {
                            lastLoginInfo = JSON.parseObject(lastLoginJson, UserResponse.class);
                        } catch (Throwable th) {
                            lastLoginInfo = null;
                        }
                    } else {
                        lastLoginInfo = null;
                    }
                    if (lastLoginInfo == null) {
                        lastLoginInfo = new UserResponse();
                        lastLoginInfo.data = new UserResponse.UserProfile();
                    }
                    UserResponse.UserProfile data = lastLoginInfo.data;
                    // data can still be null when the stored JSON had no data object. The account
                    // and login type are then not set, but the object is still written back.
                    if (data != null) {
                        data.account = str2;
                    }
                    if (data != null) {
                        data.loginType = loginType;
                    }
                    // A serialization failure is swallowed, so the rest of the success path still
                    // runs.
                    try {
                        PrefsUtil.putString("LAST_LOGIN_INFO", JSON.toJSONString(lastLoginInfo));
                    } catch (Throwable th2) {
                    }
                }
            }
            UserManager.fetchProfile(loginActivity, null);
            if (loginActivity.isNewUserFlow()) {
                LoginAnalytics.reportNewUserLogin(true);
            } else {
                LoginAnalytics.reportExistingUserLogin(true);
            }
            // On success the result pair carries an empty message.
            ResultCallback resultCallback = dialogConfig.resultLiveData;
            if (resultCallback != null) {
                resultCallback.onResult(new Pair<>(Boolean.TRUE, ""));
                return;
            }
            return;
        }
        // error_code is 0 when the reply or the key is missing, and a 0 code is left out of the
        // telemetry bundle below.
        int intValue2 = jSONObject != null ? jSONObject.containsKey("error_code") ? jSONObject.getIntValue("error_code") : 0 : 0;
        if (jSONObject != null && jSONObject.containsKey("message")) {
            String string6 = jSONObject.getString("message");
            if (!TextUtils.isEmpty(string6)) {
                str = string6;
            }
        }
        // An absent or empty server message falls back to the akh string.
        if (str == null) {
            str = loginActivity.getString(R.string.akh);
        }
        // Error -1101 skips the toast and goes to onLoginFailure, which does nothing in
        // LoginActivity itself.
        if (intValue2 != -1101) {
            loginActivity.makeShortToast(str);
        } else {
            loginActivity.onLoginFailure(jSONObject);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("http_code", i);
        bundle.putString("message", str);
        TelemetryReporter telemetryReporter = TelemetryReporter.INSTANCE;
        bundle.putInt("random_int", TelemetryReporter.INSTANCE.getRandomSuffix());
        if (intValue2 != 0) {
            bundle.putInt("error_code", intValue2);
        }
        EventReporter.report(loginActivity, "renvitec_login_failed", bundle);
        loginActivity.reportLoginResult(false, false, dialogConfig.url, str);
        if (loginActivity.isNewUserFlow()) {
            LoginAnalytics.reportNewUserLogin(false);
        } else {
            LoginAnalytics.reportExistingUserLogin(false);
        }
        ResultCallback resultCallback2 = dialogConfig.resultLiveData;
        if (resultCallback2 != null) {
            resultCallback2.onResult(new Pair<>(Boolean.FALSE, str));
        }
    }
}
