package app.jsbridge2

import android.webkit.WebView
import app.webview2.WebViewJsUtil
import com.alibaba.fastjson.JSON
import java.lang.ref.WeakReference
import app.jsresults.ErrorResult
import app.jsresults.SuccessResult

class JsCallback(
        private val methodName: String,
        private val callerId: String,
        private val webViewRef: WeakReference<WebView>,
        private val callbackId: String? = null
) {
    fun send(result: Any?) {
        // A null result is forwarded as null instead of being serialised.
        val resultJson = if (result!=null) JSON.toJSONString(result) else null
        {"invoke ($methodName, $callerId) with: $resultJson}"}
        // With no callbackId the result goes through runCallbackWeak; otherwise it is passed to
        // the page function renvitec._jscallback_<callbackId>, and nothing is sent once the
        // WebView is gone.
        if (callbackId.isNullOrEmpty()) {
            WebViewJsUtil.runCallbackWeak(webViewRef, methodName, callerId, resultJson)
        } else {
            val javascript = WebViewJsUtil.buildJsCall("renvitec._jscallback_$callbackId", methodName, callerId, resultJson)
            webViewRef.get()?.let { WebViewJsUtil.evaluateOnMain(it, javascript) }
        }
    }

    fun sendEmpty() {
        send(ErrorResult())
    }

    fun sendDefault() {
        send(SuccessResult())
    }
}
