/*
 * Reply handler for the profile request that UserManager.fetchProfile sends. The steps run in a
 * fixed order: an error code of -1001 first reports a token_expire event and wipes the session. A
 * successful reply then has its fields and its full JSON saved, is posted on EventBus, may switch
 * on the stored test mode, and finally becomes currentUser. The callback receives the reply only
 * when ApiRequests counts it as a success, and null in every other case.
 */
package app.core2;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

import app.util2.ApiRequests;
import app.util2.PrefsUtil;

import java.util.Map;

import mobi.renvitec.common.event.EventReporter;

/**
 * Handles the /api/users/profile reply. It stores the user's basics in PrefsUtil, updates
 * currentUser and always reports to the callback.
 */
public final class UserInfoCallback implements ApiRequests.ResponseListener {

    public final Context context;
    public final UserManager.ProfileCallback callback;

    public UserInfoCallback(Context context, UserManager.ProfileCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object result, int httpCode, Map map) {
        UserManager.ProfileCallback callback = this.callback;
        UserResponse response = (UserResponse) result;

        if (response != null && response.errorCode == -1001) {

            // The uid is read before clearSession runs below, because clearSession sets the cached
            // id to 0.
            long uid = UserManager.getUserId();
            String errorMessage = response.message;
            int i = EventReporter.machineId;

            EventReporter.EventBuilder builder = new EventReporter.EventBuilder("token_expire");
            builder.put("uid", uid);
            builder.put("message", errorMessage);
            builder.build();

            UserManager.clearSession();
            UserManager.setCurrentUser(null);
        }

        if (ApiRequests.isSuccessResponse(response)) {
            // saveUserId stores the id, or removes the stored id when it is zero or less.
            UserManager.saveUserId(response.data.id);

            if (response.data.nickname != null) {
                PrefsUtil.putString("USER_NAME", response.data.nickname);
            }

            if (response.data.imageUrl != null) {
                PrefsUtil.putString("USER_HEADER", response.data.imageUrl);
            }

            if (response.data.avatarBoxUrl != null) {
                PrefsUtil.putString("USER_HEADER_BOX", response.data.avatarBoxUrl);
            }

            PrefsUtil.putInt("USER_GENDER", response.data.gender);

            new Intent();

            org.greenrobot.eventbus.EventBus.getDefault().post(response);

            UserResponse resCache = response;
            if (resCache != null) {
                PrefsUtil.putString("SP_KEY_USER_PROFILE", JSON.toJSONString(resCache));
            }
            // The stored test flag is set to ONE only when the server marks the user as a test
            // user and isTestMode is currently false; isTestMode stays false anyway unless the
            // test_mode config value is non-zero.
            if (response.data.isTest && !UserManager.testMode.isTestMode()) {
                UserManager.TestModeHelper.testModeValue = UserManager.TestModeHelper.ONE;
                PrefsUtil.putInt("SP_KEY_TEST_MODE", UserManager.TestModeHelper.testModeValue);
            }

            UserManager.setCurrentUser(response);
        }

        if (callback != null) {
            // A null reply or a failed reply both give null here.
            callback.onProfileLoaded(!ApiRequests.isSuccessResponse(response) ? null : response);
        }
    }
}
