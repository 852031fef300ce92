/*
 * Function1 that DownloadManager2 calls as a result listener. Each call treats the value as a
 * String token, wraps it in a TokenResult and sends it as JSON to the stored callback of the
 * EventBridge page, returning null.
 */
package app.jsbridge2;

import com.alibaba.fastjson.JSON;

import app.jsresults.TokenResult;
import app.webview2.WebViewJsUtil;
import kotlin.jvm.functions.Function1;

public final class UploadLogCallback implements Function1 {

    public final EventBridge bridge;
    public final String callbackId;
    public final String callbackName;

    @Override
    public final Object invoke(Object value) {
        // A value that is not a String makes this cast throw ClassCastException.
        String token = (String) value;
        TokenResult result = new TokenResult();
        result.token = token;
        WebViewJsUtil.runCallbackWeak(bridge.webViewRef, callbackId, callbackName, JSON.toJSONString(result));
        return null;
    }

    public UploadLogCallback(EventBridge bridge, String callbackId, String callbackName) {
        this.bridge = bridge;
        this.callbackId = callbackId;
        this.callbackName = callbackName;
    }
}
