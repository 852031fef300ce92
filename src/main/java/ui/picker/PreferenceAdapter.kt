/*
 * Shows preference tags from items in a RecyclerView and hands taps to the listener through
 * ActionClickListener. The showClose flag picks one of two modes. With it, each row shows a close
 * button that takes the tap, and unselected rows collapse to zero size with no margins. Without
 * it, the whole row takes the tap. items is public and mutable, and getItemCount and
 * onBindViewHolder read it directly.
 */
package ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.adapter.ActionClickListener
import app.dialog4.setDebouncedClickListener
import app.model.profile.ItemListResponse
import app.util2.DeviceInfo2
import com.toon.novel.ease.R

/**
 * 喜好设置RecyclerView的Adapter
 */
class PreferenceAdapter(
    private val showClose: Boolean,
    private val listener: PreferenceSelectListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<ItemListResponse.ListItem> = ArrayList()

    
    override fun getItemCount(): Int {
            return items.size
        }

    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PreferenceViewHolder
        val item = items[position]
        // The container and the text both get the selected state, so each can switch its own
        // selected look.
        viewHolder.prefContainer.isSelected = item.isSelected
        viewHolder.prefText.text = item.name
        viewHolder.prefText.isSelected = item.isSelected
        //强制刷新布局
        viewHolder.prefText.requestLayout()
        if (showClose) {
            viewHolder.closeBtn.visibility = View.VISIBLE
            // The tap flips the item's selection, then tells the listener (ActionClickListener 2).
            viewHolder.closeBtn.setDebouncedClickListener(ActionClickListener(viewHolder, item, listener, 2))
            //强制刷新布局 更新内外边距
            val itemView = viewHolder.itemView
            // Casts to MarginLayoutParams, so the parent must supply margin params or this line
            // throws.
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            // A selected tag gets WRAP_CONTENT on both sides and margins of getCachedInt(12). An
            // unselected tag gets width and height 0 and margins of getCachedInt(0), so only
            // selected tags take space.
            val size =
                if (item.isSelected) ViewGroup.LayoutParams.WRAP_CONTENT else 0
            val margin = when {
                item.isSelected -> {
                    DeviceInfo2.getCachedInt(12)
                }
                else -> {
                    DeviceInfo2.getCachedInt(0)
                }
            }
            layoutParams.run {
                height = size
                width = size
                setMarginEnd(margin)
                bottomMargin = margin
            }
            // Setting the params back makes the view apply the new size and margins.
            itemView.layoutParams = layoutParams
        } else {
            // 设置点击监听
            viewHolder.itemView.setDebouncedClickListener(ActionClickListener(viewHolder, item, listener, 2))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PreferenceViewHolder(parent)
    }

    /**
     * 喜好选择监听器接口
     */
    interface PreferenceSelectListener {
        /**
         * 标签被选中
         *
         * @param tag 被选中的标签
         */
        fun onItemSelected(tag: ItemListResponse.ListItem)
    }

    /**
     * 喜好标签ViewHolder
     */
    class PreferenceViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a0q, parent, false)) {
        val prefContainer: View = itemView.findViewById(R.id.ah6)
        val prefText: TextView = itemView.findViewById(R.id.cxa)
        val closeBtn: View = itemView.findViewById(R.id.v6)

        companion object {
            const val FLAG_NONE = 0
        }
    }
}
