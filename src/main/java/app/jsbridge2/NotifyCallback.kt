package app.jsbridge2

import android.webkit.WebView
import app.webview2.WebViewJsUtil
import com.alibaba.fastjson.JSON
import java.lang.ref.WeakReference

/**
 * Like JsCallback, but passes the result to the page's renvitec._notify function under an event name.
 */
class NotifyCallback(
        private val eventName: String,
        private val webViewRef: WeakReference<WebView>,
        private val callbackId: String?
) {
    fun notify(result: Any?) {
        val resultJson = if (result!=null) JSON.toJSONString(result) else null
        {"invoke ($eventName) with: $resultJson}"}
        // Without a callbackId every event goes to the shared renvitec._notify; with one, only to
        // renvitec._notify_<callbackId>. Nothing is sent once the WebView has been collected.
        if (callbackId.isNullOrEmpty()) {
            webViewRef.get()?.let { WebViewJsUtil.evaluateOnMain(it, WebViewJsUtil.buildJsCall("renvitec._notify", eventName, resultJson)) }
        } else {
            val javaScript = WebViewJsUtil.buildJsCall("renvitec._notify_$callbackId", eventName, resultJson)
            webViewRef.get()?.let { WebViewJsUtil.evaluateOnMain(it, javaScript) }
        }
    }
}
