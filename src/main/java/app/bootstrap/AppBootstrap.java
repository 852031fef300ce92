/*
 * Builds the app's HTTP user agent when subscribed as a Completable, and handles a dialog button
 * click by opening a URL. subscribe reads the platform's default web user agent, escapes
 * characters outside printable ASCII, appends " storyapp/" plus the version name, stores the
 * result in AppHelper.userAgent and completes. onClick first tries a click URL from AbilityConfig
 * and otherwise opens a market details page for the app's package through UrlHandlerRouter.
 */
package app.bootstrap;

import kotlin.Unit;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;

import app.nav.UrlHandlerRouter;

import app.util2.AbilityConfig;
import app.util2.AppHelper;


import java.util.Objects;


import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public final class AppBootstrap implements CompletableOnSubscribe, BaseDialogBuilder.ButtonClickListener {
    public final Context context;

    public AppBootstrap(Context context) {
        this.context = context;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        Context appContext = this.context;
        Application application = AppHelper.application;
        String userAgentString;
        try {
            // WebSettings.getDefaultUserAgent can throw, so the JVM "http.agent" property is the
            // fallback; it may itself be null, which the next check turns into an empty string.
            userAgentString = WebSettings.getDefaultUserAgent(appContext);
        } catch (Exception e) {
            userAgentString = System.getProperty("http.agent");
        }
        if (userAgentString == null) {
            userAgentString = "";
        }
        StringBuilder builder = new StringBuilder();
        int length = userAgentString.length();
        for (int i = 0; i < length; i++) {
            char charAt = userAgentString.charAt(i);
            // Control and non-ASCII characters are escaped so the header stays valid.
            if (charAt <= '\u001f' || charAt >= 127) {
                builder.append(String.format("\\u%04x", Integer.valueOf(charAt)));
            } else {
                builder.append(charAt);
            }
        }
        builder.append(" storyapp/");
        // Without a version name AppHelper.userAgent keeps its old value, yet the emitter still
        // completes below.
        if (AppHelper.getVersionName() != null) {
            AppHelper.userAgent = builder.append(AppHelper.getVersionName()).toString();
        }
        emitter.onComplete();
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        Context appContext = this.context;
        InfoDialog infoDialog = (InfoDialog) dialog;
        Unit handled = null;
        // A missing key yields the null default; an empty string is treated the same as missing on
        // the next lines.
        String clickUrl = AbilityConfig.resolveAbility("app_default_url_parser.click_url", null);
        if (clickUrl != null) {
            if (clickUrl.length() <= 0) {
                clickUrl = null;
            }
            if (clickUrl != null) {
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, clickUrl, null);
                // Marks the configured URL as handled so the market fallback is skipped.
                handled = Unit.INSTANCE;
            }
        }
        // Without a configured click URL, fall back to the app's store page.
        if (handled == null) {
            Objects.requireNonNull(AppHelper.config);
            if (kotlin.text.StringsKt.contains("", "huawei", false)) {
                // Huawei's app market page of this package
                UrlHandlerRouter.getInstance().openUrlWithCallback(appContext, "appmarket://details?id=" + AppHelper.getPackageName2(), null);
            } else {
                UrlHandlerRouter.getInstance().openUrlWithCallback(appContext, "market://details?id=" + AppHelper.getPackageName2(), null);
            }
        }
    }
}
