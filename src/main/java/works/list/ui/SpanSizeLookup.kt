/*
 * Makes items of one view type span three columns, the full row of the fragment's three-column
 * grid, and every other item span one.
 */
package works.list.ui

import androidx.recyclerview.widget.GridLayoutManager

class SpanSizeLookup(private val fragment: WorkListFragment) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {

        // 该类型的条目占满一整行
        return if (fragment.adapter.getItemViewType(position) == 1234002301) 3 else 1

    }

}
