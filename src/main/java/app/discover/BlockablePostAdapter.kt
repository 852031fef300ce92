/*
 * Paging adapter over topic feed items that can drop a single item in place and ties itself to a
 * blocking event bus manager. The manager is built lazily with handlers that point back at this
 * adapter, and it is registered with the RecyclerView's context once the adapter is attached.
 */
package app.discover

import androidx.recyclerview.widget.RecyclerView
import app.paging2.RemotePagingAdapter
import app.paging2.ModelViewHolder
import mobi.renvitec.module.base.block.BlockedEventBusManager
import mobi.renvitec.widget.function.topic.TopicFeedData

abstract class BlockablePostAdapter<VH : ModelViewHolder<TopicFeedData>>(
    layoutResId: Int, viewHolderClass: Class<VH>
) : RemotePagingAdapter<TopicFeedData, VH>(layoutResId, viewHolderClass) {

    val eventBusManager by lazy {
        BlockedEventBusManager(
            null,
            BlockPostHandler(this), BlockUserFunction(this)
        )
    }

    /**
     * Only the first match is removed; a null item list gives -1, so nothing changes.
     */
    fun removeFirstMatching(predicate: (TopicFeedData) -> Boolean) {
        val index = dataSource.items?.indexOfFirst(predicate) ?: -1
        if (index >= 0) {
            RemoveItemMessage(index)
            dataSource.removeItem(index)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        AttachLogMessage
        eventBusManager.registerWithLifecycle(recyclerView.context)
    }
}
