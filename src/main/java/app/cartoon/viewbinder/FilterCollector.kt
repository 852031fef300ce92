package app.cartoon.viewbinder

import app.adapter.BinderViewHolder
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.fiction.model.BaseEpisode
import app.reader.LoadOptions

/**
 * Passes an update on only while the holder is still bound to the episode the update is for
 */
class FilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val holderRef: WeakReference<BinderViewHolder>,
    private val scope: CoroutineScope,
    private val binder: OperationViewBinder
) : FlowCollector<T> {
    /**
     * Any value that is not LoadOptions throws here.
     */
    override suspend fun emit(value: T) {
        val options = value as LoadOptions
        val isMatched = holderRef.get()?.let { realHolder ->
            //holder is retained now
            val isBound = realHolder.bindingAdapter == null || realHolder.bindingAdapterPosition >= 0
            // The update's pageCount is compared with the bound episode's episodeId. No episode
            // data means no match.
            isBound && ((realHolder.data as? BaseEpisode)
                ?.run { options.pageCount == episodeId } ?: false)
        }
        // Null means the holder was already garbage-collected.
        if (isMatched == null) {
            //holder is released, nothing is passed on
            binder.logTag
            OperationViewBinder.HolderReleasedLog
        } else if (isMatched) {
            //pass update flow
            downstream.emit(value)
        }
    }
}
