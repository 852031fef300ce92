/*
 * Turns a page-enter request into an ordered list of dialogs and shows them on the main thread one
 * at a time. A per-page collector supplies raw entries, and each entry is wrapped with its type
 * and order, sorted, mapped to a PopupDialog by type, and then shown in a coroutine that suspends
 * until each dismissal. The running sequence keeps its continuation in JSDialogEventDispatcher,
 * and each step checks again that the page is still open.
 */
package app.bus

import app.bus.JSDialogEventDispatcher.JSPopupDialogData
import app.callbacks.DataAction
import app.callbacks.DialogAction
import app.callbacks.DialogDataAction
import app.callbacks.FirstItemAction
import app.callbacks.GroupFirstItemAction
import app.callbacks.ListFirstItemAction
import app.callbacks.OpenUrlAction
import app.contribution.dialog.ContributionDialogCollector
import app.diagnostics2.HookHolder
import app.diagnostics2.LaunchSafeJob
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

class LocalDialogEventHandler {
    suspend fun transform(data: JSONObject): List<JSPopupDialogData>? {
        val pageName = data.get("page_name") as? String ?: return null
        // The result is null when no collector is registered for the page or the collector yields
        // null, and that null is what makes the dispatcher fall back to the JS engine.
        return handlers[pageName]?.invoke()?.transform(data)?.also {
            "transform($pageName) => $it"
        }?.map {
            val type = it.getString("dialog_type") ?: ""
            // Missing fields become an empty type and order 0, so such entries sort first and,
            // with no matching type, are never shown.
            val order = it.getInteger("dialog_order") ?: 0
            JSPopupDialogData(type, order, it)
        }?.apply {
            (this as MutableList<JSPopupDialogData>).sortWith(Comparator { o1, o2 -> o1.order.compareTo(o2.order) })
            // The list is now in ascending order, so orders 3, 1, 2 become 1, 2, 3, and dialogs
            // are built only if the page was not left during collection.
            if (JSDialogEventDispatcher.pageNames.contains(pageName)) {
                val visibleDialogs: List<PopupDialog> = mapNotNull {
                    // Unknown types are dropped here but stay in the returned list.
                    when (it.type) {
                        "h5" -> OpenUrlAction(it.data)
                        "user_medals" -> FirstItemAction(it.data)
                        "common" -> DialogAction(it.data)
                        "author_level" -> ListFirstItemAction(it.data)
                        "story_author_authen" -> DataAction(it.data)
                        "first_signed_author" -> DialogDataAction(it.data)
                        "new_author_join" -> GroupFirstItemAction(it.data)
                        else -> null
                    }
                }
                // Shows the dialogs one after another, each waiting until the previous one is dismissed
                val showInOrder: suspend CoroutineScope.() -> Unit = {
                    for (dialog in visibleDialogs) {
                        var needDelay = false
                        suspendCancellableCoroutine<Unit> { continuation ->
                            JSDialogEventDispatcher.continuation = continuation
                            if (JSDialogEventDispatcher.pageNames.contains(pageName)) {
                                dialog.show { result ->
                                    "popupDialogInOrder($dialog) => $result"
                                    // A true result adds a pause before the next dialog.
                                    needDelay = result
                                    continuation.resume(Unit)
                                }
                            }
                        }
                        JSDialogEventDispatcher.continuation = null
                        if (needDelay) {
                            delay(300)
                        }
                    }
                }
                val holder = HookHolder<Unit>()
                GlobalScope.launch(Dispatchers.Main) {
                    LaunchSafeJob(this, showInOrder, holder)
                }
            }
        }
    }

    private companion object {
        /**
         * Keyed by page name. Each call builds a new DialogCollector.
         */
        private val handlers = mapOf<String, () -> DialogCollector?>(
            "发现/投稿" to { ContributionDialogCollector() }
        )
    }

    interface DialogCollector {
        suspend fun transform(data: JSONObject): List<com.alibaba.fastjson.JSONObject>?
    }
}
