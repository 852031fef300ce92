package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ap.android.trunk.sdk.core.utils.IntentUtils;

/**
 * The client of an ad's HTML web view: web pages load in the view; a link of any other scheme (a
 * deep link, a market link) is handed to the app that takes it.
 */
public final class AdWebViewClient extends WebViewClient {
    private final WebView webView;
    private final Context context;

    public AdWebViewClient(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handle(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handle(request.getUrl().toString());
    }

    private boolean handle(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        return IntentUtils.openUri(context != null ? context : webView.getContext(), url);
    }
}
