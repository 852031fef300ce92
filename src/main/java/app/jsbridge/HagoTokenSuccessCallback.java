/*
 * Handles a successful token request for HagoTokenBridge. It checks the payload and the WebView,
 * finds the page URL, copies the token fields the bridge permits into the WebView cookie store,
 * and then answers the page callback. Failures go through the bridge's sendError: -1 for a missing
 * payload or WebView, and -100 for an empty URL.
 */
package app.jsbridge;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import app.callbacks3.BaseResponse;

import app.jsbridge2.JsCallback;

import app.net.request.RequestBuilder;

import app.splitinstall.SplitUtils;

import app.webview2.SaveCookieLog;

import mobi.renvitec.widget.webview.SafeWebView;

/**
 * Copies each allowed key of the token response into cookies for ".ihago.net", then replies with
 * status 0.
 */
public final class HagoTokenSuccessCallback implements RequestBuilder.ItemListener<BaseResponse> {
    public final HagoTokenBridge bridge;
    public final JsCallback callback;

    public HagoTokenSuccessCallback(HagoTokenBridge hagoTokenBridge, JsCallback jsCallback, String str) {
        this.bridge = hagoTokenBridge;
        this.callback = jsCallback;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        HagoTokenBridge hagoTokenBridge = this.bridge;
        JsCallback callback = this.callback;
        // The cast throws ClassCastException if the response was not parsed into a TokenResponse.
        TokenResponse it = (TokenResponse) response;
        SplitUtils.checkParameterNotNull(hagoTokenBridge, "this$0");
        SplitUtils.checkParameterNotNull(callback, "$callback");
        SplitUtils.checkParameterNotNull(it, "it");
        String str = null;
        // The WebView may already be gone, and a null here ends with the -1 error below.
        WebView webView = hagoTokenBridge.webViewRef.get();
        JSONObject object = it.data;
        if (object == null || webView == null) {
            hagoTokenBridge.sendError(callback, -1, "/api/v2/hago/user/getTokenFromHago result is not valid");
            return;
        }
        try {
            // getUrl can throw. In that case the URL comes from the SafeWebView extras entry "url"
            // when that entry is a String; otherwise str stays null.
            str = webView.getUrl();
        } catch (Throwable unused) {
            // 取不到 url 时回退到 SafeWebView 记录的 url
            Object obj = null;
            SafeWebView safeWebView = webView instanceof SafeWebView ? (SafeWebView) webView : null;
            if (!(safeWebView == null || safeWebView.extras == null)) {
                obj = safeWebView.extras.get("url");
            }
            if (obj instanceof String) {
                str = (String) obj;
            }
        }
        // The URL is only tested for being non-empty. str is then reused below to hold each cookie
        // value.
        if (str == null || str.length() == 0) {
            hagoTokenBridge.sendError(callback, -100, "url is empty");
            return;
        }
        List<String> list = hagoTokenBridge.allowedKeys;
        new SaveCookieLog(object, ".ihago.net");
        for (Map.Entry<String, Object> entry : object.getInnerMap().entrySet()) {
            Object value = entry.getValue();
            // A null value becomes an empty string. Key "a" with a null value gives the cookie
            // string "a=", and a value of 42 gives "a=42".
            if (value == null || (str = value.toString()) == null) {
                str = "";
            }
            String str2 = entry.getKey() + '=' + str;
            // Only keys in allowedKeys are written, and a null list lets no key through. Either
            // way the reply below still reports status 0.
            if (list != null && list.contains(entry.getKey())) {
                android.webkit.CookieManager.getInstance().setCookie(".ihago.net", str2);
            } else {
                continue;
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", (Object) 0);
        callback.send(jsonObject);
    }
}
