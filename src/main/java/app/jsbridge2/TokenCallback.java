/*
 * A Kotlin one-argument function that takes a token string and answers a UiBridge page call with a
 * TokenResult through the bridge's weak WebView reference, using the callback id and name stored
 * at construction.
 */
package app.jsbridge2;

import com.alibaba.fastjson.JSON;

import kotlin.jvm.functions.Function1;
import app.jsresults.TokenResult;
import app.webview2.WebViewJsUtil;

public final class TokenCallback implements Function1 {
    public final UiBridge bridge;
    public final String callbackId;
    public final String callbackName;

    public TokenCallback(UiBridge uiBridge, String callbackId, String callbackName) {
        this.bridge = uiBridge;
        this.callbackId = callbackId;
        this.callbackName = callbackName;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseJsBridge baseJsBridge = this.bridge;
        String callbackId = this.callbackId;
        String callbackName = this.callbackName;
        // A non-String argument throws ClassCastException. A null token still gets a reply, and
        // because fastjson leaves out null fields by default, the page then sees no token key.
        String token = (String) obj;
        TokenResult tokenResult = new TokenResult();
        tokenResult.token = token;
        WebViewJsUtil.runCallbackWeak(baseJsBridge.webViewRef, callbackId, callbackName, JSON.toJSONString(tokenResult));
        return null;
    }
}
