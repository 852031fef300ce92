/*
 * A web page that loads the URL passed in the intent data's url query parameter, with the current
 * language appended as a language parameter. A SwitchState event with visible set marks the page
 * for a reload. The next onResume reloads the target URL once.
 */
package renvitec.function.pay.activities;

import android.content.Intent;
import android.net.Uri;

import app.nav.Router;
import app.util2.LanguageManager;

import mobi.renvitec.webview.WebViewActivity;

import model.state.SwitchState;

import org.greenrobot.eventbus.Subscribe;

/**
 * 内购页面
 */
public class PayWebActivity extends WebViewActivity {

    public boolean needsReload;

    @Override
    public String getTargetUrl() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            String webUrl = data.getQueryParameter("url");
            // If the url parameter is absent, null is returned unchanged.
            if (webUrl != null) { // 附带语种信息
                webUrl = Router.appendQueryParam(webUrl, "language",
                        LanguageManager.getCurrentLanguage());
            }
            return webUrl;
        }
        // Without intent data there is no URL to load.
        return null;
    }

    @Subscribe
    public void onReceive(SwitchState state) {
        if (state.visible) {
            needsReload = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsReload) {
            // Cleared first, so only one reload happens per event.
            needsReload = false;
            webView.loadUrl(getTargetUrl());
        }
    }
}
