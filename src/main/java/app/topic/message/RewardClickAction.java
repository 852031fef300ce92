/*
 * Handles a reward message click. For the content or detail button it opens the URL only when the
 * item's language matches the current language, otherwise it shows a centered custom toast naming
 * that language. Other buttons open their URL directly, and each non-empty URL is reported as a
 * click event.
 */
package app.topic.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;


import app.nav.UrlHandlerRouter;

import app.ui.popup.ToastCompat;

import app.util2.LanguageManager;

import mobi.renvitec.common.event.EventReporter;

public class RewardClickAction extends BaseAction {
    @Override
    public void perform(Context context, String buttonKey) {
        String url = params.get(buttonKey);
        if (TextUtils.isEmpty(url))
            return;
        // Only these two keys check the language; any other key opens without it.
        if ("CONTENT_VIEW".equals(buttonKey) || "DETAIL_VIEW".equals(buttonKey)) {
            String contentLang = extras.getString("language");
            // A missing language extra gives null, which equals never matches, so the notice is
            // shown.
            if (!LanguageManager.getCurrentLanguage().equals(contentLang)) {
                // Content in another language: show a notice instead of opening it
                String msg = String.format(context.getString(R.string.as1),
                        LanguageManager.getLanguageName(context, extras.getString("language")));
                ToastCompat toast = app.support.ToastHelper.createToast(context, Gravity.CENTER, 0, 0);
                View toastView = LayoutInflater.from(context).inflate(R.layout.fq, null, false);
                app.core.ViewUtils.showCustomToast((TextView) toastView.findViewById(R.id.zm), msg, toast, 1, toastView);
            } else {
                UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
            }
        } else {
            UrlHandlerRouter.getInstance().openUrlWithCallback(context, url, null);
        }
        // Reported on both branches, including when the toast replaced navigation.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        EventReporter.report(context, "topic_message_author_reward_click", bundle);
    }
}
