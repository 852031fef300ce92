package paybridge

import android.webkit.WebView
import app.jsbridge2.BaseJsBridge
import app.jsbridge2.JsMethod
import app.jsresults.ErrorResult
import app.jsresults.SuccessResult
import app.pay2.PayServiceHolder
import app.webview2.WebViewJsUtil
import belnotra.BasePageActivity
import com.alibaba.fastjson.JSON

/**
 * The pay methods that web pages call through [app.jsbridge2.JsBridge]; every call goes to the
 * registered pay service, and without one it replies with an error.
 */
class PayBridgeHandler(activity: BasePageActivity, webView: WebView) : BaseJsBridge(activity, webView) {

    class SkuParams {
        @JvmField
        var skuId: String? = null

        @JvmField
        var inApp: Boolean = true
    }

    /** Replies success when a product can be bought: the store knows its price. */
    @JsMethod
    fun checkPayment(callbackId: String, callbackName: String, params: SkuParams) {
        val service = PayServiceHolder.getService()
        val skuId = params.skuId
        if (service == null || skuId.isNullOrEmpty()) {
            replyResult(callbackId, callbackName, ErrorResult(-1, "not support"))
            return
        }
        service.checkPayment(skuId, params.inApp) { purchasable ->
            replyResult(
                callbackId, callbackName,
                if (purchasable) SuccessResult() else ErrorResult(-1, "unavailable")
            )
        }
    }

    /** Opens the pay page. */
    @JsMethod(uiThread = true)
    fun openPayPage(callbackId: String, callbackName: String) {
        val activity = activityRef.get()
        val service = PayServiceHolder.getService()
        if (activity == null || service == null) {
            replyResult(callbackId, callbackName, ErrorResult(-1, "not support"))
            return
        }
        service.start(activity)
        replyResult(callbackId, callbackName, SuccessResult())
    }

    private fun replyResult(callbackId: String, callbackName: String, result: Any) {
        WebViewJsUtil.runCallbackWeak(webViewRef, callbackId, callbackName, JSON.toJSONString(result))
    }
}
