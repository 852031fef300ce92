/*
 * Shows check-in items as cells half the usable screen width, each with an optional image, an
 * optional title, a dot and divider lines chosen by position. onCreateViewHolder builds an
 * ItemViewHolder that keeps the same item list. onBindViewHolder fills that holder, sizes it and
 * attaches a debounced click listener bound to the item and its position.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.community.ui.FeedShareClickListener
import app.dialog4.setDebouncedClickListener
import app.feed.ui.BaseViewHolder
import app.mine.CheckInData
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.view.DotView

class MessageListAdapter(val items: List<CheckInData.CheckInItem>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds for holders from onCreateViewHolder, which returns an ItemViewHolder for
        // every view type.
        holder as ItemViewHolder
        val item = items[position]

        // A null or empty URL hides the icon with GONE, so it takes no space; the title below
        // follows the same rule.
        if (item.imageUrl?.isNotEmpty() == true) {
            holder.iconView.setImageURI(item.imageUrl)
            holder.iconView.visibility = View.VISIBLE
        } else {
            holder.iconView.visibility = View.GONE
        }
        holder.dotView.setDotVisible(holder.shouldShowRedDot(item))
        if (item.title?.isNotEmpty() == true) {
            holder.titleView.text = item.title
            holder.titleView.visibility = View.VISIBLE
        } else {
            holder.titleView.visibility = View.GONE
        }

        // Even positions show the vertical line and odd ones hide it but keep its space; positions
        // 0 and 2 show it, 1 and 3 do not.
        holder.verticalLineView.visibility = if (position % 2 != 0) View.INVISIBLE else View.VISIBLE
        // All items but the last two show the horizontal line: with 6 items, positions 0 to 3 show
        // it, 4 and 5 do not.
        holder.horizontalLineView.visibility =
            if (holder.items.isNotEmpty() && position < holder.items.size - 2) View.VISIBLE else View.INVISIBLE

        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Integer halving of the screen width less 32 dp: a 1080 px width with 32 dp converting to
        // 96 px gives (1080 - 96) / 2 = 492.
        layoutParams.width = (ScreenUtils.getCachedScreenWidth(holder.context) - ScreenUtils.dpToPxWithContext(holder.context, 32f)) / 2

        holder.itemView.setDebouncedClickListener(FeedShareClickListener(holder, item, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ItemViewHolder(parent, items)

    class ItemViewHolder(parent: ViewGroup, val items: List<CheckInData.CheckInItem>) :
        BaseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.a0z, parent, false)
        ) {

        companion object {
            const val VIEW_TYPE = 0
        }

        val iconView: SimpleDraweeView = itemView.findViewById(R.id.ax_)
        val dotView: DotView = itemView.findViewById(R.id.a8b)
        val titleView: TextView = itemView.findViewById(R.id.czf)
        val verticalLineView: View = itemView.findViewById(R.id.d33)
        val horizontalLineView: View = itemView.findViewById(R.id.ao6)

    }
}
