/*
 * Handles the reply to an email-binding request. It hides the loading dialog, then posts a
 * BooleanHolder on the default EventBus saying whether binding succeeded.
 */
package app.passport;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import app.core2.UserManager;
import app.util2.ApiRequests;
import readmore.state.BooleanHolder;

public final class EmailBindCallback implements ApiRequests.JsonResponseListener {
    public final LoginActivity activity;

    public EmailBindCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onJsonResponse(JSONObject jSONObject, int i, Map map) {
        boolean success;
        this.activity.hideLoadingDialog();
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        // Success needs all of these: an ApiRequests success, both access_token and user_id
        // present, and that user_id equal to the current user's id.
        if (!ApiRequests.isSuccess(jSONObject) || !jSONObject.containsKey("access_token") || !jSONObject.containsKey("user_id") || jSONObject.getLong("user_id").longValue() != UserManager.getUserId()) {
            success = false;
        } else {
            success = true;
        }
        eventBus.post(new BooleanHolder(success));
    }
}
