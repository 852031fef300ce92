package com.ap.android.trunk.sdk.ad.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.utils.AdWebViewClient;

import org.json.JSONObject;

public final class WebViewHelper {

    @SuppressLint("AddJavascriptInterface")
    public static void setupWebView(final Context context, final WebView view, String html, final ViewInfoListener listener) {

        try {
            WebSettings settings = view.getSettings();
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setDisplayZoomControls(false);
            settings.setJavaScriptEnabled(true);
            // 禁止访问本地文件
            settings.setAllowFileAccess(false);
            // 禁止 file url 中的 js 读取其他本地文件
            settings.setAllowFileAccessFromFileURLs(false);
            // 禁止 file url 中的 js 访问其他来源
            settings.setAllowUniversalAccessFromFileURLs(false);
            // 不保存密码
            settings.setSavePassword(false);

            view.setWebViewClient(new AdWebViewClient(view,context));

            view.setWebChromeClient(new android.webkit.WebChromeClient());
        } catch (Exception ignore) {
        }
        view.addJavascriptInterface(new WebViewBridge(new JsMessageHandler(view,listener)), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 加载页面
        view.loadDataWithBaseURL(null, html, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }
    

    public static final class JsMessageHandler implements WebViewBridge.Listener {
        private WebView webView;
        private ViewInfoListener listener;

        public JsMessageHandler(WebView webView, ViewInfoListener listener) {
            this.webView = webView;
            this.listener = listener;
        }
        @Override
        public final void onResult(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String type = jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
                    int left = jsonObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    int top = jsonObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    int right = jsonObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    int bottom = jsonObject.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ViewLayoutInfo info = buildViewInfo(webView, left, top, right, bottom);
                    if (listener != null)
                        listener.onViewInfo(info);
                }
            } catch (Exception ignored) {
            }
        }

        private static ViewLayoutInfo buildViewInfo(WebView webView, int left, int top, int right, int bottom) {
                ViewLayoutInfo info = new ViewLayoutInfo();
                info.width = webView.getWidth();
                info.height = webView.getHeight();
                info.left = left;
                info.top = top;
                info.right = right;
                info.bottom = bottom;
                return info;
            }
    }

    public interface ViewInfoListener {
        void onViewInfo(ViewLayoutInfo info);
    }


}
