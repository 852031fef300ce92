/*
 * Adds spacing to search result items of view type 8 in a staggered grid, choosing left, right and
 * top offsets by each item's span index; every other view type keeps the default offsets.
 */
package app.observer

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util2.ScreenUtils
import renvitec.function.search.fragment.SearchResultFragment

internal class SearchItemSpacingDecoration(
    private val recyclerView: RecyclerView,
    private val searchFragment: SearchResultFragment,
    private val layoutManager: StaggeredGridLayoutManager
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = recyclerView.getChildAdapterPosition(view)
        // An empty adapter, a removed item, or a position past its end, gets no extra offset.
        if (searchFragment.adapter.itemCount == 0 || position == RecyclerView.NO_POSITION || position >= searchFragment.adapter.itemCount) {
            return
        }
        val itemType = searchFragment.adapter.getItemViewType(position)
        // 只调整viewType为8的条目的间距
        if (itemType == 8) {
            val param =
                view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            val context = searchFragment.context
            // Even spans get 10dp left and 2dp right, odd spans 2dp left and 10dp right: in two
            // columns that gives 10dp outer margins and a 4dp gap between them.
            outRect.left = if (param.spanIndex % 2 == 0) {
                ScreenUtils.dpToPxWithContext(context, 10f)
            } else {
                ScreenUtils.dpToPxWithContext(context, 2f)
            }
            // A negative top offset of 10dp pulls items in span 0 or 1 upward; higher spans get
            // none.
            outRect.top = if (param.spanIndex == 0 || param.spanIndex == 1) {
                ScreenUtils.dpToPxWithContext(context, -10f)
            } else {
                0
            }
            outRect.right = if (param.spanIndex % 2 == 0) {
                ScreenUtils.dpToPxWithContext(context, 2f)
            } else {
                ScreenUtils.dpToPxWithContext(context, 10f)
            }
        }
    }
}
