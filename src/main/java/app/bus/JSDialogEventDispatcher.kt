/*
 * Tracks which pages are currently open and, the first time a page is entered, asks
 * LocalDialogEventHandler for that page's local dialogs on a posted background task. pageNames is
 * shared with that handler, which checks it before showing each dialog, and continuation holds the
 * dialog sequence that is waiting for a dismissal.
 */
package app.bus

import app.event.JsDialogPageEvent
import app.jsengine.JsEngine
import app.util2.AbilityConfig
import handler.WorkerHelper
import java.util.Collections
import kotlin.coroutines.Continuation
import org.json.JSONObject

object JSDialogEventDispatcher {
    val pageNames: MutableList<String> by lazy { Collections.synchronizedList(ArrayList<String>()) }
    /**
     * Read once, on first use, and off when the setting is absent.
     */
    private val pageDialogEnabled: Boolean by lazy {
        AbilityConfig.getBoolean("js_setting.page_dialog_on", false)
    }
    var continuation: Continuation<Unit>? = null

    fun onPageEvent(event: JsDialogPageEvent) {
        val pageName = event.pageName
        if (pageName.isNullOrEmpty()) {
            return
        }
        if (event.enterOrExistPage) {
            // A page already in the list is ignored, so a repeated enter event does not queue its
            // dialogs twice.
            if (!pageNames.contains(pageName)) {
                pageNames.add(pageName)
                "onPageEnter $pageName"
                WorkerHelper.postSuspend {
                    val params = JSONObject().apply {
                        put("page_name", pageName)
                    }
                    val transform = LocalDialogEventHandler().transform(params)
                    // Fall back to the JS side when no local dialogs are configured for the page
                    if (transform == null && pageDialogEnabled) {
                        JsEngine.engine?.primaryHandler?.handle(params)
                    }
                }
            }
        } else {
            pageNames.remove(pageName)
        }
    }

    data class JSPopupDialogData(var type: String, var order: Int, var data: com.alibaba.fastjson.JSONObject?)
}
