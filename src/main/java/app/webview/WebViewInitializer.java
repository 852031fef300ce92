/*
 * Kotlin one-argument function that hands the WebView it receives to the activity's destroyWebView
 * and returns null.
 */
package app.webview;

import android.webkit.WebView;

import kotlin.jvm.functions.Function1;

import mobi.renvitec.webview.WebViewActivity;

public final class WebViewInitializer implements Function1 {

    public final WebViewActivity activity;

    public WebViewInitializer(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object webView) {
        activity.destroyWebView(((WebView) webView));
        return null;
    }
}
