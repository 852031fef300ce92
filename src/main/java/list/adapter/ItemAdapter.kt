/*
 * Shows AdapterItem rows in a RecyclerView and tracks one selected index. getItemViewType returns
 * each item's own viewType, onCreateViewHolder maps 1, 2 and 3 to their own holders and any other
 * value to TitleViewHolder, and binding passes the item, its position and selectedIndex to the
 * holder's bind. Tapping a row makes its position the selection, redraws every row so each holder
 * recomputes its selected look, then reports the new index through selectedIndexState.
 */
package list.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.editor.FeedActionHandler
import app.callback4.ResultCallback
import app.paging2.BaseListAdapter3
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

/**
 * Every bind reads selectedIndex; a value matching no position, such as -1, leaves all rows
 * unselected.
 */
class ItemAdapter<T : AdapterItem>(@JvmField var selectedIndex: Int) : BaseListAdapter3<T, ItemAdapter.BaseViewHolder>() {

    @JvmField
    var selectedIndexState: ResultCallback<Int>? = null

    override fun getItemViewType(position: Int): Int {
        return getItemData(position).viewType
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder)
    }

    fun bindItem(holder: BaseViewHolder) {
        // The click listener below captures this position, so a tap selects the position the row
        // had at its last bind.
        val position = holder.absoluteAdapterPosition
        val itemData = getItemData(position)
        holder.bind(itemData, position, selectedIndex)
        holder.itemView.setOnClickListener {
            selectedIndex = position
            // A full refresh rebinds both the old and the new selected row; refreshing only the
            // tapped row would leave the old one marked.
            notifyDataSetChanged()
            selectedIndexState?.onResult(selectedIndex)
            Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> CustomViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.aat, parent, false))
            2 -> SelectableViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.aao, parent, false))
            3 -> CapViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a1l, parent, false))
            else -> TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.aax, parent, false))
        }
    }

    /**
     * Swaps the capView that the parent constructor found for a view with another id, so this
     * layout's marker follows the selection.
     */
    class CapViewHolder(view: View) : TitleViewHolder(view) {

        init {
            capView = view.findViewById(R.id.cn3)
        }
    }

    class CustomViewHolder(view: View) : TitleViewHolder(view) {

        companion object {
            /** The constant that the Java click handler of this row reads. */
            const val DEFAULT_FLAG = 0
        }

        var contentView: TextView = view.findViewById<TextView>(R.id.a3c)

        override fun bind(item: AdapterItem, position: Int, selectedIndex: Int) {
            super.bind(item, position, selectedIndex)
            contentView.setOnClickListener(FeedActionHandler(this, item, 14))
            val title = item.title
            // An empty title shows a fixed placeholder label instead.
            contentView.text = if (TextUtils.isEmpty(title)) "编辑" else title
        }
    }

    open class TitleViewHolder(view: View) : BaseViewHolder(view) {
        var titleView = view.findViewById<MTypefaceTextView?>(R.id.titleTextView)
        var capView = view.findViewById<View?>(R.id.cap)

        override fun bind(item: AdapterItem, position: Int, selectedIndex: Int) {
            // The marker is visible only on the selected row; layouts without the view skip this
            // step.
            capView?.visibility =
                if (position == selectedIndex) View.VISIBLE else View.GONE
            titleView?.text = item.title
        }
    }

    class SelectableViewHolder(view: View) : BaseViewHolder(view) {

        var itemViews = mutableListOf<View>()

        /**
         * Collects only direct children, once at construction, so nested views never get the
         * selected flag.
         */
        init {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val childAt = view.getChildAt(i)
                    itemViews.add(childAt)
                }
            }
        }

        override fun bind(item: AdapterItem, position: Int, selectedIndex: Int) {
            val isSelected = position == selectedIndex

            for (itemView in itemViews) {
                itemView.isSelected = isSelected
            }

            // 设置标题
            val titleTextView = itemView.findViewById<TextView>(R.id.titleTextView)
            titleTextView?.text = item.title
        }
    }

    abstract class BaseViewHolder(view: View) : app.paging2.BaseViewHolder(view) {
        /**
         * Does nothing by default, so a subclass that doesn't override it leaves its row unfilled.
         */
        open fun bind(item: AdapterItem, position: Int, selectedIndex: Int) {

        }
    }

}
