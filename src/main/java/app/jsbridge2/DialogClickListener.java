/*
 * Button listener for a dialog opened by a WebViewJsApi call. A click answers the page's callback
 * with a SuccessResult through the bridge's weak WebView reference. The dialog and view arguments
 * are ignored, so every button using this listener gives the same reply.
 */
package app.jsbridge2;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;

import app.dialog2.BaseDialogBuilder;
import app.jsresults.SuccessResult;
import app.webview2.WebViewJsUtil;

public final class DialogClickListener implements BaseDialogBuilder.ButtonClickListener {
    public final WebViewJsApi bridge;
    public final String callbackId;
    public final String callbackName;

    public DialogClickListener(WebViewJsApi webViewJsApi, String callbackId, String callbackName) {
        this.bridge = webViewJsApi;
        this.callbackId = callbackId;
        this.callbackName = callbackName;
    }

    /**
     * Only sends the reply; nothing here touches the dialog itself.
     */
    @Override
    public final void onClick(Dialog dialog, View view) {
        BaseJsBridge baseJsBridge = this.bridge;
        String callbackId = this.callbackId;
        String callbackName = this.callbackName;
        WebViewJsUtil.runCallbackWeak(baseJsBridge.webViewRef, callbackId, callbackName, JSON.toJSONString(new SuccessResult()));
    }
}
