/*
 * Bridge methods that forward page events to EventReporter and let the page wait for an upload
 * result. log drops any event named in payEventNames, copies each params entry into a Bundle as a
 * string and reports it with the application context. uploadLog sets an UploadLogCallback as the
 * DownloadManager2 result listener, which later answers the page with a token.
 */
package app.jsbridge2;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import belnotra.BasePageActivity;
import app.buffer.CollectionUtils2;
import app.download.DownloadManager2;
import app.jsparams.EventParams;
import app.util2.AppHelper;
import mobi.renvitec.common.event.EventReporter;

public class EventBridge extends BaseJsBridge {
    // Payment events sent from the page are ignored
    public static final String[] payEventNames = {"PaySuccess", "PayFailed"};

    public EventBridge(BasePageActivity activity, WebView webView) {
        super(activity, webView);
    }

    @JsMethod(uiThread = false)
    public void log(String callbackId, String callbackName, EventParams params) {
        boolean contains = CollectionUtils2.contains(payEventNames, params.name);
        if (contains) {
            return;
        }

        String name = params.name;
        JSONObject eventParams = params.params;
        Bundle bundle = new Bundle();
        // A missing params object still reports the event, with an empty Bundle.
        if (eventParams != null) {
            for (String key : eventParams.keySet()) {
                bundle.putString(key, eventParams.getString(key));
            }
        }
        EventReporter.report(AppHelper.getAppContext(), name, bundle);
    }

    @JsMethod(uiThread = false)
    public void uploadLog(String callbackId, String callbackName) {
        DownloadManager2.Companion.getInstance().setResultListener(new UploadLogCallback(this, callbackId, callbackName));
    }
}
