/*
 * Base paging adapter that marks rows deleted when block events arrive. A lazily built
 * BlockedEventBusManager is given item and user block callbacks and is registered against the
 * context of the RecyclerView the adapter attaches to. Each callback finds the first loaded row
 * that matches, sets its delete state and rebinds it.
 */
package app.topic.feed

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.fiction.model.DeletableItem
import androidx.paging.PagingDataAdapter
import mobi.renvitec.module.base.block.BlockedEventBusManager

abstract class BlockableListAdapter<T : DeletableItem, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagingDataAdapter<T, VH>(diffCallback) {
    fun markItemDeleted(predicate: (T?) -> Boolean) {
        // Scans positions 0 to itemCount-1 and stops at the first match, so a later duplicate
        // stays unmarked; -1 means nothing matched.
        val position = (0 until itemCount).firstOrNull { predicate(getItem(it)) } ?: -1
        if (position >= 0) {
            val item = getItem(position)
            item?.updateDeleteState(true)
            notifyItemChanged(position)
        }
    }

    private fun onItemBlock(id: Int) {
        markItemDeleted { it != null && it.getItemId() == id }
    }

    private fun onUserBlock(uid: Long) {
        markItemDeleted { it != null && it.ownerId() == uid }
    }

    val blockManager by lazy {
        BlockedEventBusManager(::onItemBlock, ::onItemBlock, ::onUserBlock)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val logMessage = { "onAttachedToRecyclerView" }
        blockManager.registerWithLifecycle(recyclerView.context)
    }
}
