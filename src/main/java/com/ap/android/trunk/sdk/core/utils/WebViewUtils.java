package com.ap.android.trunk.sdk.core.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewUtils {

    public static void configureWebSettings(WebView webview) {
        try {
            WebSettings settings = webview.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // 禁用File协议
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setSavePassword(false);
            // 自适应屏幕
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            settings.setBlockNetworkImage(false);
            settings.setSupportZoom(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDisplayZoomControls(false);
        } catch (Throwable ignored) {
        }
    }

}
