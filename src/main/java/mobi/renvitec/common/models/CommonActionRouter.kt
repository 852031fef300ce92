package mobi.renvitec.common.models

import android.content.Context
import app.dialog4.ShowCommonDialogWhenResumed
import app.dialog4.ShowImageDialogWhenResumed
import app.util2.ActionHandler
import handler.WorkerHelper

/**
 * Carries out a [CommonActionModel]: shows its dialog once the page is resumed, sends its api
 * request, and runs its custom action through the handler registered under the action's key.
 */
object CommonActionRouter {

    private val customHandlers = HashMap<String, (Context, String?) -> Unit>()

    /** Registers the handler run for custom actions with [key]; a later one replaces it. */
    @JvmStatic
    fun register(key: String, handler: (Context, String?) -> Unit) {
        synchronized(customHandlers) { customHandlers[key] = handler }
    }

    @JvmStatic
    fun registerAction(key: String, handler: (Context, String?) -> Unit) = register(key, handler)

    @JvmStatic
    fun route(context: Context, model: CommonActionModel?) {
        model ?: return
        model.dialog?.let { dialog ->
            dialog.common?.let { WorkerHelper.runOnMainThread { ShowCommonDialogWhenResumed(Pair(context, it)).invoke() } }
            dialog.image?.let { WorkerHelper.runOnMainThread { ShowImageDialogWhenResumed(Pair(context, it)).invoke() } }
        }
        model.api?.let { ActionHandler.apiRequest.onResult(Pair(context, it)) }
        model.custom?.let { custom ->
            val key = custom.key ?: return@let
            val handler = synchronized(customHandlers) { customHandlers[key] }
            handler?.invoke(context, custom.data)
        }
    }

    @JvmStatic
    fun handle(context: Context, model: CommonActionModel?) = route(context, model)

    @JvmStatic
    fun handleAction(context: Context, model: CommonActionModel?) = route(context, model)
}
