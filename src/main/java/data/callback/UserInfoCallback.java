/*
 * Wraps a ResponseListener and caches successful results, with callbackType choosing the response
 * kind. Type 0 treats the object as a WorkDetailResult, forwards it, then stores a successful one
 * in ValueStore under "authorInfo_" plus the user id. Any other type treats it as a
 * UserInfoResponse, saves its data as JSON in preferences under "sp_server_birthday_info" and then
 * forwards it.
 */
package data.callback;

import android.app.Application;

import app.callbacks3.UserInfoResponse;

import app.error.ArgsMessage;

import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.PrefsUtil;
import app.util2.ValueStore;

import com.alibaba.fastjson.JSON;

import app.core2.UserManager;

import java.util.Map;

import api.writing.WorkDetailResult;

public final class UserInfoCallback implements ApiRequests.ResponseListener {
    public final int callbackType;
    public final ApiRequests.ResponseListener delegate;

    public UserInfoCallback(ApiRequests.ResponseListener responseListener, int callbackType) {
        this.callbackType = callbackType;
        this.delegate = responseListener;
    }

    @Override
    public final void onResponse(Object obj, int statusCode, Map map) {
        // The order differs by branch: type 0 calls the listener before caching, the other branch
        // caches before the listener runs. An object of the wrong class throws ClassCastException
        // in either branch.
        switch (this.callbackType) {
            case 0:
                ApiRequests.ResponseListener responseListener = this.delegate;
                WorkDetailResult workDetailResult = (WorkDetailResult) obj;
                // A null delegate is allowed; caching still happens.
                if (responseListener != null) {
                    responseListener.onResponse(workDetailResult, statusCode, map);
                }
                if (ApiRequests.isSuccessResponse(workDetailResult)) {
                    AppHelper.getApplication();
                    ValueStore.put2("authorInfo_" + UserManager.getUserId(), workDetailResult);
                    return;
                }
                return;
            default:
                ApiRequests.ResponseListener listener = this.delegate;
                UserInfoResponse userInfoResponse = (UserInfoResponse) obj;
                if (ApiRequests.isSuccessResponse(userInfoResponse)) {
                    Application application = AppHelper.getApplication();
                    String jsonString = JSON.toJSONString(userInfoResponse.data);
                    Object[] args = {application};
                    new ArgsMessage(args);
                    PrefsUtil.putString("sp_server_birthday_info", jsonString);
                }
                if (listener != null) {
                    listener.onResponse(userInfoResponse, statusCode, map);
                    return;
                }
                return;
        }
    }
}
