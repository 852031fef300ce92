/*
 * Shows one tab per second-level filter and tracks the selection in two places: the selected flag
 * on each SelectableItem and the index in selectedPosition. The init block marks initialPosition
 * and reports it through onTabSelected(-1, initialPosition). A click clears the old flag, sets the
 * new one, refreshes the affected rows and then reports the old and new positions.
 */
package app.ranking2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.setDebouncedClickListener
import app.paging2.BaseViewHolder
import app.ranking3.RankingFilterResponse
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

//tab adapter

class TabAdapter(
    private val secondFilters: List<RankingFilterResponse.FilterGroup.FilterSubItem>,
    initialPosition: Int = 0,
    //回调 fragment 选中效果
    private val onTabSelected: (position: Int, newPosition: Int) -> Unit,
    private val data: List<SelectableItem> = secondFilters.map { SelectableItem(it) }
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions outside data bind nothing.
        val item = data.getOrNull(position) ?: return
        holder.itemView.setDebouncedClickListener {
            val oldPos = selectedPosition
            // Clicking the tab that is already selected changes nothing, but onTabSelected still
            // fires with equal positions, e.g. (2, 2).
            if (oldPos != position) {
                //历史修改位置的状态
                data.getOrNull(oldPos)?.selected = false
                //当前点击位置的状态
                data.getOrNull(position)?.selected = true
                //更新新位置
                selectedPosition = position
                //触发RecyclerView内容更新
                if (oldPos == -1) {
                    // An oldPos of -1 means no selection was recorded, so only the new row needs a
                    // refresh.
                    notifyItemChanged(position)
                } else {
                    notifyItemChanged(oldPos)
                    notifyItemChanged(position)
                }
            }
            //点击回调
            onTabSelected(oldPos, position)
        }
        holder.itemView.findViewById<MTypefaceTextView>(R.id.c9e).apply {
            //设置文案
            text = item.item.name
            // The indicator, the selected state and the typeface all follow item.selected, so the
            // rebind after notifyItemChanged restyles the row.
            holder.itemView.findViewById<View>(
                R.id.c97
            ).visibility =
                if (item.selected) View.VISIBLE else View.GONE
            holder.itemView.isSelected = item.selected
            //字体加粗状态
            if (item.selected) {
                this.setBoldTypeface()
            } else {
                this.setRegularTypeface()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.ajf, parent, false)
        )
    }

    // 选中的位置
    @JvmField
    var selectedPosition: Int = -1

    // 设置初始选中位置
    init {
        // selectedPosition's -1 initializer has already run because it is declared above this
        // block, and an out-of-range initialPosition marks no item.
        data.getOrNull(initialPosition)?.selected = true
        // The callback fires during construction while selectedPosition still reads -1, because it
        // is assigned only afterwards.
        onTabSelected(-1, initialPosition)
        selectedPosition = initialPosition
    }
}
