/*
 * Page-facing UI helpers: ordinary and centered toasts, copying to the clipboard, event logging
 * and closing the hosting activity. Each reaches the activity through activityRef. Only
 * copyToClipBoard and the type 1 branch of logEvent reply to the page.
 */
package app.jsbridge2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import belnotra.BasePageActivity;
import app.download.DownloadManager2;
import app.jsparams.ClipboardParams;
import app.jsparams.LogEventParams;
import app.jsparams.ToastParams;
import app.jsresults.SuccessResult;
import app.ui.popup.ToastCompat;
import app.util2.StringUtils2;
import app.webview2.WebViewJsUtil;
import mobi.renvitec.common.event.EventReporter;

public class UiBridge extends BaseJsBridge {

    public UiBridge(BasePageActivity activity, WebView webView) {
        super(activity, webView);
    }

    @JsMethod(uiThread = true)
    public void toast(String callbackId, String callbackName, ToastParams params) {
        // A duration of 3 or less gives LENGTH_SHORT and anything above 3 gives LENGTH_LONG;
        // centerToast uses the same rule.
        ToastCompat.makeText(activityRef.get(), params.msg, params.duration > 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @JsMethod(uiThread = true)
    public void centerToast(String callbackId, String callbackName, ToastParams params) {
        ToastCompat.makeCentered(activityRef.get(), params.msg, params.duration > 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @JsMethod(uiThread = true)
    public void copyToClipBoard(String callbackId, String callbackName, ClipboardParams params) {
        // Text that StringUtils2.isNotEmpty rejects leaves the clipboard alone and sends no
        // callback.
        if (StringUtils2.isNotEmpty(params.text)) {
            ClipboardManager clipboard = (ClipboardManager) activityRef.get().getSystemService(Context.CLIPBOARD_SERVICE);

            // The text also serves as the clip's label.
            clipboard.setPrimaryClip(ClipData.newPlainText(params.text, params.text));
            WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(new SuccessResult()));
        }
    }

    @JsMethod
    public void logEvent(String callbackId, String callbackName, LogEventParams params) {
        // Type 0 reports the event now, type 1 registers a download result listener, and any other
        // type does nothing.
        if (params.type == 0) {
            Bundle bundle = null;
            // Missing or empty data reports the event with a null Bundle rather than an empty one.
            if ((params.data != null && !params.data.isEmpty())) {
                bundle = new Bundle();
                for (String key : params.data.keySet()) {
                    String value = params.data.get(key);
                    bundle.putString(key, value);
                }
            }
            EventReporter.report(activityRef.get(), params.eventName, bundle);
        } else if (params.type == 1) {
            // The listener reuses this call's callbackId and callbackName for every result and
            // returns Unit, as the Kotlin function type requires.
            DownloadManager2.Companion.getInstance().setResultListener(taskURL -> {
                // Each finished task's URL is handed back to the page.
                new JsCallback(callbackId, callbackName, webViewRef, null).send(taskURL);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    @JsMethod(uiThread = true)
    public void closeWindow(String callbackId, String callbackName) {
        // The activity is finished first; once both references are cleared, this bridge can no
        // longer reach the activity or the WebView through them.
        activityRef.get().finish();
        activityRef.clear();
        webViewRef.clear();
    }
}
