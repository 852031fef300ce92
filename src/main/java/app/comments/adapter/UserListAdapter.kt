/*
 * Lists banner items as selectable avatar-and-name rows and reports taps through
 * itemClickListener. Each item is wrapped in SelectableItem. updateSelection keeps the selected
 * flags in step with one id and notifies only the rows whose flag changes. onBindViewHolder copies
 * the flag onto the avatar and name views.
 */
package app.comments.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.banner4.BannerResponse
import app.dialog4.setDebouncedClickListener
import app.paging2.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class UserListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<SelectableItem>? = null
    var itemClickListener: ((BannerResponse.BannerItem) -> Unit)? = null

    /**
     * Rows with other ids are unselected and rows with the given id are selected. An unknown id
     * leaves no row selected, and duplicate ids are all selected. Example: with index 0 selected
     * and id 7 at index 2, updateSelection(7) notifies rows 0 and 2.
     */
    fun updateSelection(selectedItemId: Int) {
        items?.forEachIndexed { index, item ->
            if (item.selected && selectedItemId != item.item.id) {
                item.selected = false
                notifyItemChanged(index)
            }
            if (selectedItemId == item.item.id && !item.selected) {
                item.selected = true
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull leaves the row untouched when the position is past the end of the list or the
        // list is null.
        items?.getOrNull(position)?.also { selectableItem ->
            val userHeadIv = holder.itemView.findViewById<SimpleDraweeView>(R.id.rt)
            val userNameTv = holder.itemView.findViewById<TextView>(R.id.rz)
            userHeadIv.setImageURI(selectableItem.item.avatarUrl)
            userNameTv.text = selectableItem.item.name
            userHeadIv.isSelected = selectableItem.selected
            userNameTv.isSelected = selectableItem.selected
            holder.itemView.setDebouncedClickListener {
                itemClickListener?.invoke(selectableItem.item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.zz, parent, false)
        return BaseViewHolder(view)
    }

    /**
     * Because it is an inner class, it can only be built through an adapter instance.
     */
    inner class SelectableItem(
        val item: BannerResponse.BannerItem,
        var selected: Boolean = false
    )
}
