/*
 * Sends analytics events by copying name-value pairs into an event builder and attaching the
 * bundle that CallbackRegistry returns for "page-bundle". The popup helpers route through logEvent
 * under the "Popups" name, with biz_type as the first parameter.
 */
package app.diagnostics2

import android.os.Bundle
import app.util2.CallbackRegistry

object EventReporter {
    fun logEvent(event: String, vararg params: Pair<String, Any?>) {
        val builder = mobi.renvitec.common.event.EventReporter.EventBuilder(event)
        params.forEach {
            builder.put(it.first, it.second)
        }
        val page = CallbackRegistry.dispatch<Bundle>("page-bundle")
        builder.buildBundle(page)
        app.diagnostics2.DebugLog.d(event) { "params: ${params.contentToString()}, page: $page" }
    }

    @JvmStatic
    fun logPopupEvent(bizType: String) {
        logEvent("Popups", "biz_type" to bizType)
    }

    @JvmStatic
    fun logPopupEventWithParams(eventName: String, vararg params: Pair<String, Any?>) {
        // biz_type goes first, so logPopupEventWithParams("x", "a" to 1) sends biz_type=x and then
        // a=1.
        val params2 = ArrayList<Pair<String, Any?>>(1 + params.size)
        params2.add("biz_type" to eventName)
        if (params.isNotEmpty()) {
            params2.addAll(params)
        }
        return logEvent("Popups", *params2.toTypedArray())
    }
}
