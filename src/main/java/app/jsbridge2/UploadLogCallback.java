package app.jsbridge2;

import com.alibaba.fastjson.JSON;

import app.jsresults.TokenResult;
import app.webview2.WebViewJsUtil;
import m9.l_2;

public final class UploadLogCallback implements l_2 {

    public final EventBridge bridge;
    public final String callbackId;
    public final String callbackName;

    @Override
    public final Object invoke(Object value) {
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
