/*
 * Splits the fragment's horizontal item spacing across the grid columns and adds a fixed bottom
 * gap under every item.
 */
package works.list.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val fragment: WorkListFragment) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = view.layoutParams.let { (it as RecyclerView.LayoutParams) }.viewLayoutPosition

        val spanIndex = position % fragment.spanCount

        val space = fragment.itemSpacing

        // 间距计算公式：根据位置调整左右边距
        val left = spanIndex * space / fragment.spanCount

        val right = (fragment.spanCount - 1 - spanIndex) * space / fragment.spanCount

        // 设置边距（上下左右）

        outRect.set(left, 0, right, fragment.bottomSpacing)

    }

}
