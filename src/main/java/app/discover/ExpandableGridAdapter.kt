/*
 * Shows a category grid as one full-span list item, four tags per row, with an arrow that controls
 * how many rows show. bindData stores the tag list and redraws only when the list changes.
 * onBindViewHolder rebuilds every row, then sets which rows are visible from the arrow's rotation.
 */
package app.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.toon.novel.ease.R

import app.paging2.BaseViewHolder
import app.feed.model.TagListResponse
import app.feed.model.TagListResponse.TagItem

import app.dialog4.inflate2
import app.dialog4.setDebouncedClickListener

import mobi.renvitec.common.views.MTSimpleDraweeView

import income.filter.ButtonClickHandler
import com.luck.picture.lib.camera.view.SharedClickListener

open class ExpandableGridAdapter : FullSpanHolderAdapter() {
    var categories: List<TagItem>? = null

    /**
     * The lists are compared with ==, so an equal list from a new response skips the redraw.
     */
    override fun bindData(data: TagListResponse) {
        if (categories == data?.data) {
            return
        }
        categories = data?.data
        notifyDataSetChanged()
    }

    /**
     * expand false shows every row; expand true shows only the first two rows and hides the rest.
     */
    fun updateChildVisibility(container: LinearLayout, expand: Boolean) {
        container.children.forEachIndexed { i, view ->
            if (!expand) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = if (i < 2) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        // All tags sit in one item, so the count is 1 whenever there is at least one tag.
        return if (categories.isNullOrEmpty()) 0 else 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val rows = categories?.chunked(4)
        val container = holder.itemView.findViewById<LinearLayout>(R.id.b75)
        // Old rows are removed before rebuilding, so a rebind does not add a second grid.
        container.removeAllViews()
        rows?.forEach { row ->
            val rowLayout = container.inflate2(R.layout.a7d) as LinearLayout
            // Every row gets four cells even when it is short. With 10 tags the rows hold 4, 4 and
            // 2, and the last row adds two blank cells with no image, text or click, which keeps
            // the columns aligned.
            for (i in 0 until 4) {
                val cell = rowLayout.inflate2(R.layout.a7c)
                row.getOrNull(i)?.let { item ->
                    cell.findViewById<MTSimpleDraweeView>(R.id.ayr).setImageURI(item.iconImgUrl)
                    cell.findViewById<TextView>(R.id.czl).text = item.name
                    cell.setDebouncedClickListener(SharedClickListener(item, 13))
                }
                rowLayout.addView(cell)
            }
            container.addView(rowLayout)
        }
        // An arrow rotation of 0 passes true, which leaves only the first two rows visible; any
        // other rotation shows all rows.
        updateChildVisibility(container, (holder.itemView.findViewById<ImageView>(R.id.awa).rotation == 0f))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.a7e, parent, false)
        val ivArrow = itemView.findViewById<ImageView>(R.id.awa)
        val container = itemView.findViewById<LinearLayout>(R.id.b75)
        ivArrow.setDebouncedClickListener(ButtonClickHandler(this, container, 5))
        return BaseViewHolder(itemView).also { 
            applyFullSpan(it) 
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 10086;
    }
}
