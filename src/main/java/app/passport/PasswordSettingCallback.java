/*
 * Handles the reply to a password-setting request, hiding the loading view first. On success it
 * reloads the profile with a PasswordResetCallback, which shows a toast and closes the screen. On
 * failure it shows a centered toast with the server message, or the atn string when that message
 * is empty.
 */
package app.passport;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.Map;

import app.common.CommonUtils;
import app.splitinstall.SplitUtils;
import app.core2.UserManager;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.StringUtils2;
import mobi.renvitec.passport.activity.PasswordSettingActivity;

public final class PasswordSettingCallback implements ApiRequests.JsonResponseListener {
    public final PasswordSettingActivity activity;

    public PasswordSettingCallback(PasswordSettingActivity passwordSettingActivity) {
        this.activity = passwordSettingActivity;
    }

    @Override
    public final void onJsonResponse(JSONObject jSONObject, int i, Map map) {
        PasswordSettingActivity passwordSettingActivity = this.activity;
        int i2 = PasswordSettingActivity.DEFAULT_TYPE;
        SplitUtils.checkParameterNotNull(passwordSettingActivity, "this$0");
        View view = passwordSettingActivity.pageLoading;
        // A null pageLoading ends in an exception, so the view must be initialized before any
        // reply arrives.
        if (view == null) {
            SplitUtils.throwUninitialized("pageLoading");
            throw null;
        }
        // 8 is View.GONE, so the loading view also gives up its layout space.
        view.setVisibility(8);
        if (ApiRequests.isSuccess(jSONObject)) {
            // Returns here so the error toast below appears only on failure.
            UserManager.fetchProfile(passwordSettingActivity, new PasswordResetCallback(passwordSettingActivity));
            return;
        }
        String message = CommonUtils.INSTANCE.getMessage(jSONObject);
        ToastCompat.makeCentered(passwordSettingActivity, StringUtils2.isEmpty(message) ? passwordSettingActivity.getString(R.string.atn) : message, 0).show();
    }
}
