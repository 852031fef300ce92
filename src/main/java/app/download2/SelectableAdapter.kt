/*
 * Adds position-based multi-selection to a list adapter, storing selected data positions in a
 * SparseBooleanArray.
 */
package app.download2

import android.util.SparseBooleanArray
import app.paging2.BaseListAdapter2

abstract class SelectableAdapter<T : Any> : BaseListAdapter2<T>() {
    @JvmField val selectedPositions = SparseBooleanArray()
    @JvmField var listener: SelectionListener? = null
    @JvmField var allSelected = false

    /**
     * True for an empty list. Example: with three items and positions 0 and 2 selected it is
     * false.
     */
    val isAllSelected get() = (0 until getDataList().size).all { selectedPositions[it] }

    fun selectAll(selectAll: Boolean) {
        if (selectAll) {
            val size = getDataList().size
            for (i in 0 until size) {
                selectedPositions.put(i, true)  // 选择所有元素
            }
        } else {
            selectedPositions.clear()  // 取消选择所有元素
        }

        // Redraws every row because every position's state may have changed.
        this.notifyDataSetChanged()
    }

    /**
     * Flips one position and returns whether all items are now selected; it does not notify the
     * adapter or the listener.
     */
    fun toggleSelection(position: Int): Boolean {
        if (selectedPositions[position]) {
            selectedPositions.delete(position)
        } else {
            selectedPositions.put(position, true)
        }

        return isAllSelected
    }

    interface SelectionListener {
        fun onSelectionChanged(isAllSelected: Boolean)
    }
}
