/*
 * Horizontal row that builds a fixed number of cover cells up front, each hidden until bound.
 * Cells share the width through weight 1, and every cell after the first gets a 10dp start margin.
 */
package app.feedback

import android.view.ViewGroup
import android.widget.LinearLayout
import app.fiction.model.SearchResponse.SearchResultItem
import app.util2.ScreenUtils

class NovelCoverRowHolder(parent: ViewGroup, columns: Int) :
    BaseDataHolder<List<SearchResultItem>>(LinearLayout(parent.context)) {
    private val rowLayout: LinearLayout = itemView as LinearLayout
    private val cells = mutableListOf<NovelCoverHolder>()

    init {
        rowLayout.layoutParams = LinearLayout.LayoutParams(-1, -2)
        rowLayout.orientation = LinearLayout.HORIZONTAL
        for (i in 0 until columns) {
            val cell = NovelCoverHolder(rowLayout)
            rowLayout.addView(cell.itemView)
            // Equal base width plus equal weight gives each cell the same share of the row.
            cell.itemView.layoutParams = LinearLayout.LayoutParams(100, -2).apply {
                weight = 1.0f
                if (i != 0) {
                    marginStart = itemSpacing
                }
            }
            cell.setVisible(false)
            cells.add(cell)
        }
    }

    companion object {
        private val itemSpacing = ScreenUtils.dpToPx(10f)
    }
}
