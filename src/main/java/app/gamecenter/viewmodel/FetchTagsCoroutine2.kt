/*
 * Handles a fetched tag list for GameCenterViewModel as a coroutine step. invoke builds a fresh
 * instance bound to the given completion, stores the list on it and runs invokeSuspend. That step
 * either publishes the tags or shows the dialog.
 */
package app.gamecenter.viewmodel

import androidx.lifecycle.MutableLiveData
import app.common.CommonUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class FetchTagsCoroutine2(private val this__: GameCenterViewModel, private val `$completion`: Continuation<*>?) : (CoroutineScope, List<*>?, Continuation<*>) -> Any? {

    private var list: List<*>? = null

    override fun invoke(scope: CoroutineScope, list: List<*>?, completion: Continuation<*>): Any? {
        // A new instance per call keeps each list on its own object instead of on the receiver.
        val cont = FetchTagsCoroutine2(this__, completion)
        cont.list = list
        return cont.invokeSuspend(Unit)
    }

    fun invokeSuspend(`$result`: Any?) {
        // If throwIfFailed throws for this result, neither the tag LiveData nor the dialog is
        // touched.
        CommonUtils.throwIfFailed(`$result`)
        // Publishes a non-empty tag list; otherwise falls back to setDialogVisible(true)
        list?.takeIf { it.isNotEmpty() }?.let {
            (this__.mutableTags as MutableLiveData<List<*>>).value = it
        } ?: this__.setDialogVisible(true)
    }

}
