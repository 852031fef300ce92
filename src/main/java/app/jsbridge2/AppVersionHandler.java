/*
 * Exposes a page-callable method that reports the app's version code joined to the build's git
 * hash, sent back as JSON through the weakly held WebView.
 */
package app.jsbridge2;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import belnotra.BasePageActivity;
import app.jsmodel.GitCommitPayload;
import app.util2.AppHelper;
import app.webview2.WebViewJsUtil;

public class AppVersionHandler extends BaseJsBridge {

    public AppVersionHandler(BasePageActivity basePageActivity, WebView webView) {
        super(basePageActivity, webView);
    }

    @JsMethod
    public void gitCommit(String methodName, String callbackId) {
        GitCommitPayload gitCommitPayload = new GitCommitPayload();
        // For version code 120 and hash "ab12" the field becomes "120.ab12".
        gitCommitPayload.gitCommit = AppHelper.getVersionCode() + "." + AppHelper.AppConfig.gitHash;
        WebViewJsUtil.runCallbackWeak(this.webViewRef, methodName, callbackId, JSON.toJSONString(gitCommitPayload));
    }
}
