/*
 * Shared base for all page bridges. It holds the hosting activity and the WebView only through
 * weak references, so a bridge never keeps either alive, and every get() must be checked for null.
 * clear() drops both references together. reply and replyWithStringRes answer with an ErrorResult
 * whose errorCode is 0, sent through WebViewJsUtil.runCallback.
 */
package app.jsbridge2;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import belnotra.BasePageActivity;
import app.jsresults.ErrorResult;
import mobi.renvitec.webview.WebViewActivity;
import app.util2.StringUtils2;
import app.webview2.WebViewJsUtil;

import java.lang.ref.WeakReference;

public abstract class BaseJsBridge {

    public WeakReference<BasePageActivity> activityRef;
    public WeakReference<WebView> webViewRef;

    public BaseJsBridge(BasePageActivity activity, WebView webView) {
        activityRef = new WeakReference<>(activity);
        webViewRef = new WeakReference<>(webView);
    }

    /**
     * Returns the activity only when it is a WebViewActivity; any other activity, or a collected
     * one, gives null, so callers such as showBannerAd must check.
     */
    public WebViewActivity getActivity() {
        BasePageActivity activity = activityRef.get();
        if (activity != null && activity instanceof WebViewActivity) {
            return (WebViewActivity) activityRef.get();
        } else {
            return null;
        }
    }

    /**
     * msg is a string resource id resolved through the activity; if the activity is gone, nothing
     * is sent.
     */
    public void replyWithStringRes(String callbackId, String callbackName, int msg) {
        Activity activity = activityRef.get();
        if (activity == null) return;
        String msgStr = activity.getString(msg);
        reply(callbackId, callbackName, msgStr);
    }

//    向web回传errorCode为0的结果，msg非空时一并带上
    public void reply(String callbackId, String callbackName, String msg) {
        WebView webView = webViewRef.get();
        if (webView == null) return;
        ErrorResult result = new ErrorResult();
        result.errorCode = 0;
        if (StringUtils2.isNotEmpty(msg)) {
            result.msg = msg;
        }
        String resultStr = JSON.toJSONString(result);
        WebViewJsUtil.runCallback(webView, callbackId, callbackName, resultStr);
    }

    /**
     * Empty by default; subclasses override it to handle activity results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Afterwards both references return null, so getActivity, reply and every method reading these
     * references see no activity or WebView.
     */
    public void clear() {
        webViewRef.clear();
        activityRef.clear();
    }
}
