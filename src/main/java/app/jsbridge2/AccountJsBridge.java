/*
 * Exposes account data and actions to the page. Each @JsMethod takes the page's callback id and
 * name, reads or changes state through UserManager, and answers by serializing a result object to
 * JSON and passing it to WebViewJsUtil.runCallbackWeak with the bridge's weak WebView reference.
 * getProfile is asynchronous and answers later through ProfileCallback.
 */
package app.jsbridge2;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import belnotra.BasePageActivity;
import app.jsresults.AccessTokenResult;
import app.jsresults.UserIdResult;
import app.core2.UserManager;
import app.util2.PrefsUtil;
import app.webview2.WebViewJsUtil;

public class AccountJsBridge extends BaseJsBridge {

    public AccountJsBridge(BasePageActivity activity, WebView webView) {
        super(activity, webView);
    }


    /**
     * The token is read synchronously, so the page's callback runs before this method returns,
     * carrying the accessToken field.
     */
    @JsMethod
    public void getAccessToken(String callbackId, String callbackName) {
        AccessTokenResult result = new AccessTokenResult();
        Context context = activityRef.get();
        result.accessToken = UserManager.getAccessToken();
        WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(result));
    }


    /** 删除账户。
     * */
    @JsMethod
    public void deleteAccount(String callbackId, String callbackName) {
        // The saved login info is removed even if the activity is gone, but logout needs a
        // Context, so it is skipped once the weak reference is cleared. The page gets no callback
        // from this call.
        PrefsUtil.remove("LAST_LOGIN_INFO");
        Context context = activityRef.get();
        if (context != null) {
            UserManager.logout(context);
        }
    }


    @JsMethod
    public void getUserId(String callbackId, String callbackName) {
        UserIdResult result = new UserIdResult();
        Context context = activityRef.get();
        result.userId = UserManager.getUserId();
        WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(result));
    }



    /**
     * context is null if the activity has been collected. ProfileCallback keeps this bridge and
     * the callback pair so the answer can reach the page after the fetch completes.
     */
    @JsMethod
    public void getProfile(String callbackId, String callbackName) {
        Context context = activityRef.get();
        UserManager.fetchProfile(context, new ProfileCallback(this, callbackId, callbackName));
    }
}
