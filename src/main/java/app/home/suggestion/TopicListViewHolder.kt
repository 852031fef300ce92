/*
 * Shows a suggestion item's sub-items as a horizontal list of topic posts. Each bind sets up a new
 * layout manager and a new ShowPostAdapter filled with the sub-items' topic data. The edge-spacing
 * decoration is added only once for each RecyclerView.
 */
package app.home.suggestion

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.inflate2
import home.SuggestionItem
import app.theme.ThemeManager
import app.util2.AppHelper
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import mobi.renvitec.function.comment.adapter.ShowPostAdapter
import mobi.renvitec.widget.function.topic.TopicFeedData

class TopicListViewHolder(parent: ViewGroup) : SuggestionHolder(parent.inflate2(R.layout.a0b, false)) {

    override fun bind(item: SuggestionItem?) {

        val subItems = item?.subItems
        val size = subItems?.size ?: 0

        val horizontalScrollView: RecyclerView = itemView.findViewById(R.id.bod)
        horizontalScrollView.isNestedScrollingEnabled = false
        horizontalScrollView.layoutManager =
            LinearLayoutManager(AppHelper.getContext(), RecyclerView.HORIZONTAL, false)

        val topicAdapter = ShowPostAdapter(
            ThemeManager.getTheme(itemView.context).textColor,
            ThemeManager.getTheme(itemView.context).secondaryTextColor,
            sourcePage = "首页推荐帖子模块"
        )
        // With no sub-items, the adapter is attached without any data.
        if (subItems != null) {
            topicAdapter.setData(subItems.map {
                // A null sub-item or missing topic data becomes an empty TopicFeedData, so
                // positions stay one-to-one with subItems.
                it?.topicFeedData ?: TopicFeedData()
            })
        }
        horizontalScrollView.adapter = topicAdapter

        // This check stops rebinds from stacking decorations, because RecyclerView adds the
        // offsets of every decoration together.
        if (horizontalScrollView.itemDecorationCount <= 0) {
            horizontalScrollView.addItemDecoration(TopicItemDecoration(horizontalScrollView))
        }
    }

    class TopicItemDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            itemView: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the first and last items get 10 dp of outer spacing; the items between them get
            // no offsets.
            val position = (itemView.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            if (position == 0) {
                outRect.left = DeviceInfo2.dpToPx(10)
            }
            // The item count is read from the adapter at layout time and cast to ShowPostAdapter.
            // A list with one item gets both the left and the right spacing.
            if (position == (recyclerView.adapter as ShowPostAdapter).itemCount - 1) {
                outRect.right = DeviceInfo2.dpToPx(10)
            }


        }
    }

}
