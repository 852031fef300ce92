/*
 * Receives the profile fetched for AccountJsBridge.getProfile and answers the page with a
 * ProfileResult through the bridge's weak WebView reference, under the callback id and name stored
 * at construction.
 */
package app.jsbridge2;

import com.alibaba.fastjson.JSON;

import app.jsresults.ProfileResult;
import app.core2.UserManager;
import app.core2.UserResponse;
import app.webview2.WebViewJsUtil;

public final class ProfileCallback implements UserManager.ProfileCallback {
    public final AccountJsBridge bridge;
    public final String callbackId;
    public final String callbackName;

    public ProfileCallback(AccountJsBridge accountJsBridge, String callbackId, String callbackName) {
        this.bridge = accountJsBridge;
        this.callbackId = callbackId;
        this.callbackName = callbackName;
    }

    @Override
    public final void onProfileLoaded(UserResponse userResponse) {
        BaseJsBridge baseJsBridge = this.bridge;
        String callbackId = this.callbackId;
        String callbackName = this.callbackName;
        ProfileResult profileResult = new ProfileResult();
        // A null response still produces a reply, with profile set to null, so the page is
        // answered each time this callback runs.
        profileResult.profile = userResponse != null ? userResponse.data : null;
        WebViewJsUtil.runCallbackWeak(baseJsBridge.webViewRef, callbackId, callbackName, JSON.toJSONString(profileResult));
    }
}
