package com.ap.android.trunk.sdk.ad.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ap.android.trunk.sdk.ad.a.AdInfo;

/**
 * The dialog about an ad's app: its name with the disclaimer's lines (developer, version), or the
 * page of a disclaimer link. The download form offers download (positive) and cancel (negative).
 */
public final class AdDialog {

    /** The download dialog: the app's name and details, with the download and cancel buttons. */
    public static void show(Activity activity, AdInfo info, DialogInterface.OnClickListener listener) {
        show(activity, info, -1, true, listener);
    }

    /**
     * The dialog for the disclaimer's link number {@code index} (0-based; its page is shown), or for
     * the app's details when the index names no link. {@code withButtons} offers download and
     * cancel; otherwise one button closes it.
     */
    public static void show(Activity activity, AdInfo info, int index, boolean withButtons, DialogInterface.OnClickListener listener) {
        if (activity == null || activity.isFinishing() || info == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(info.title);
        String link = linkAt(info, index);
        if (!TextUtils.isEmpty(link)) {
            WebView webView = new WebView(activity);
            webView.loadUrl(link);
            builder.setView(webView);
        } else {
            builder.setMessage(details(info));
        }
        if (withButtons) {
            builder.setPositiveButton(android.R.string.ok, listener);
            builder.setNegativeButton(android.R.string.cancel, listener);
        } else {
            builder.setPositiveButton(android.R.string.ok, listener);
        }
        builder.show();
    }

    /** The disclaimer's links in the order the disclaimer lists them (the material's three link fields). */
    private static String linkAt(AdInfo info, int index) {
        String[] links = {info.packageName, info.desc, info.md5};
        return index >= 0 && index < links.length ? links[index] : null;
    }

    /** The disclaimer's detail lines (developer, version) that the ad gives. */
    private static String details(AdInfo info) {
        StringBuilder sb = new StringBuilder();
        for (String line : new String[]{info.imageUrl, info.url}) {
            if (!TextUtils.isEmpty(line)) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        }
        return sb.toString();
    }
}
