/*
 * Receives an ad load verdict from page JavaScript as JSON text and turns it into an
 * H5AdLoadResult. Status "success" yields a result, and anything else yields an error. Results
 * reach the callback on the main thread through the overridable deliverResult.
 */
package ads.jsbridge

import ads.h5.H5AdLoadResult
import ads3.ToonAdError
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import handler.WorkerHelper

open class JsResultBridge(private val callback: ((H5AdLoadResult) -> Unit)?) {
    @JavascriptInterface
    fun notifyLoadResult(jsonText: String?) {
        if (jsonText.isNullOrEmpty()) {
            deliverResult(H5AdLoadResult(null, ToonAdError("empty data")))
        } else {
            try {
                val result = JSON.parseObject(jsonText, JSONObject::class.java)?.let {
                    if (it.getString("status") == "success") {
                        H5AdLoadResult("")
                    } else {
                        H5AdLoadResult(null, ToonAdError("not filled"))
                    }
                } ?: H5AdLoadResult(null, ToonAdError("not filled"))
                deliverResult(result)
            } catch (e: Throwable) {
                deliverResult(H5AdLoadResult(null, ToonAdError(e.message)))
            }
        }
    }

    open fun deliverResult(result: H5AdLoadResult) {
        // JavascriptInterface calls arrive on a WebView background thread, hence this hop.
        WorkerHelper.runOnMainThread {
            callback?.invoke(result)
        }
    }
}
