/*
 * Chrome-side callbacks that change WebViewActivity's views directly. Console messages go to the
 * debug log, and load progress drives the loading bar. A received title replaces the title only
 * when one is already set. Fullscreen custom views are placed in the activity's content layout in
 * landscape and removed in portrait. File chooser requests store the callback on the activity and
 * start a chooser with request code 1001, so the activity must pass that result to the stored
 * callback.
 */
package app.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.diagnostics2.DebugLog;

import app.audio.source.ConnectivityDnsLookup;

import mobi.renvitec.webview.WebViewActivity;

public class WebViewChromeClient extends WebChromeClient {
    public static final int defaultIndex = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_FLAG = 0;
    public final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        DebugLog.i("WebViewActivity", (kotlin.jvm.functions.Function0<Object>) () -> consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        DebugLog.d("WebViewActivity", (kotlin.jvm.functions.Function0<Object>) () -> "onHideCustomView");
        // Undoes onShowCustomView: it hides the layout, removes the stored fullscreen view and
        // clears the reference, so a later show starts from an empty slot.
        activity.contentLayout.setVisibility(View.GONE);
        activity.contentLayout.removeView(activity.bottomDivider);
        activity.bottomDivider = null;
        activity.navBar2.setVisibility(View.VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // At 95 percent or more the page counts as loaded, and the close button, bar and popup are
        // hidden. Below that they reappear only if showLoadingLine is set, e.g. progress 40 shows
        // the bar only with the flag on; otherwise they stay as they were.
        if (newProgress >= 95) {
            activity.closeButton.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.popupView.setVisibility(View.GONE);
        } else {
            if (activity.showLoadingLine) {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.popupView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title is replaced only when the title view already has text; an empty title view
        // stays empty.
        if (!TextUtils.isEmpty(activity.titleView3.getText())) {
            activity.titleView3.setText(title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        if (view == null) {
            return;
        }
        DebugLog.d("WebViewActivity", new ConnectivityDnsLookup(view, 3));
        activity.navBar2.setVisibility(View.GONE);
        activity.bottomDivider = view;
        activity.contentLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        activity.filePathCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1001);
        return true;
    }
}
