/*
 * Shows a ChatMessage inside a fixed FrameLayout container and swaps the inner layout when the
 * message needs another one. A layout key is packed from the character position and message type,
 * and a holder whose key matches just rebinds. Otherwise its current inner holder is parked in the
 * shared HolderList. A parked holder with the wanted key is reused, or a new one is built, and it
 * replaces the container's child.
 */
package app.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MiscUtils
import app.comic.model.ChatMessage
import app.comments.adapter.BeldaVikAdapter
import com.drakeet.multitype.ItemViewBinder
import app.paging2.BaseViewHolder
import app.view.holder.ItemBindable
import com.toon.novel.ease.R

class ContinueToReadDelegate(private val cache: HolderList) : ItemViewBinder<ContinueItem, BoundHolder>() {

    override fun onBindViewHolder(holder: BoundHolder, item: ContinueItem) {
        val message = item.item
        // layout key: character position in the high bits, message type in the low bits
        val viewType: Int = (MiscUtils.toStatusCode(message.characterPosition) shl 16) + message.type
        // For a status code of 2 and type 5 the key is 2 shl 16 plus 5, giving 131077. A new
        // container starts at -1, so its first bind normally swaps.
        if (holder.viewType == viewType) {
            //如果布局相同则不换了,只更新内容
            bindItem(holder.viewHolder, message)
        } else {
            //布局不同则换了
            //cache
            var cached: BoundHolder? = null
            cache.apply {
                // The outgoing inner holder is parked under its old key before the search, so
                // another container can later take this layout back.
                this.items.add(BoundHolder(holder.viewType, holder.itemView).apply {
                    this.viewHolder = holder.viewHolder
                })
                // If the item view is not a ViewGroup, the method returns after parking and leaves
                // the holder unchanged.
                val group = (holder.itemView) as? ViewGroup ?: return
                // The first entry with a matching key wins, and it is removed from the list so it
                // is not handed out twice.
                for (entry in items) {
                    if (entry.viewType == viewType) {
                        cached = entry
                        break
                    }
                }
                cached?.let { this.items.remove(it) }
                val newHolder = cached?.viewHolder
                    ?: BeldaVikAdapter.ViewHolderFactory.createViewHolder(group, viewType)
                // removeAllViews detaches the old inner view from this container, which lets
                // another container add it after it is taken from the list.
                group.removeAllViews()
                group.addView(newHolder.itemView)
                holder.viewType = viewType
                holder.viewHolder = newHolder
                bindItem(newHolder, message)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BoundHolder {
        // The container fills the parent's width and wraps its height; -1 and -2 are MATCH_PARENT
        // and WRAP_CONTENT.
        var layout=FrameLayout(parent.context)
        layout.layoutParams= ViewGroup.LayoutParams(-1,-2)
        return BoundHolder(viewType = -1, layout)
    }

    private fun bindItem(viewHolder: BaseViewHolder, message: ChatMessage) {
        // Selection is cleared on each bind, so a reused inner view shows no leftover selected
        // state.
        viewHolder.itemView.isSelected = false
        (viewHolder as? ItemBindable)?.let { holder ->
            holder.bind(message)
            // The view cached under R.id.a71 is hidden after bind, overriding whatever bind set on
            // it.
            val view = viewHolder.findCachedView<View>(R.id.a71)
            view?.visibility = View.GONE
        }
    }
}
