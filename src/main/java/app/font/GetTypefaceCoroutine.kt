/*
 * Lets only one load run per typeface name. The first caller loads the typeface, later callers
 * just queue their callbacks, and all queued callbacks receive the result through the main thread
 * before the name's queue is removed.
 */
package app.font

import android.graphics.Typeface
import handler.WorkerHelper

suspend fun getTypefaceCoroutine(thiz: RemoteTypefaceCreator, typefaceAction: (Typeface?) -> Unit){
    val callbacks = PendingTypefaces.callbacksByKey.getOrPut(thiz.name) { mutableListOf() }
    callbacks.add(typefaceAction)
    // 同一字体只由第一个请求负责加载，其余请求等待回调
    if (callbacks.size != 1) {
        return
    }

    val typeface = thiz.getTypeface()

    WorkerHelper.runOnMainThread {
        for (callback in callbacks) {
            callback(typeface)
        }
    }

    PendingTypefaces.callbacksByKey.remove(thiz.name)
}
