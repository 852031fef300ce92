/*
 * WebChromeClient that answers every JavaScript alert, confirm, prompt and before-unload dialog by
 * confirming it at once. Each handler returns true, so the WebView treats the dialog as handled
 * and page script goes on.
 */
package app.ui2;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import mobi.renvitec.ads.renvitec.mraid.PNWebView;

public class AutoConfirmChromeClient extends WebChromeClient {
    public AutoConfirmChromeClient(PNWebView pNWebView) {
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        jsResult.confirm();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        jsResult.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        jsResult.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        // confirm() is called without a text argument, so defaultValue is not passed back to the
        // page.
        jsPromptResult.confirm();
        return true;
    }
}
