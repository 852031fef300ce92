/*
 * Scroll view that handles nested scrolling from a child. On an upward swipe (positive dy), it
 * scrolls itself first and reports that distance as consumed, so the child only moves by what is
 * left.
 */
package renvitec.mobi.contribution.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * 嵌套滑动时，上划先由自身滚动并消费对应的距离
 */
class CustomNestedScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dy > 0) {
            // 当上划的时候,nestedScrollView滚动
            val oldY = scrollY
            // scrollBy stops at this view's scroll range, so the consumed value can be smaller
            // than dy, or zero once this view is fully scrolled.
            scrollBy(0, dy)
            // 获取自己的滚动的距离
            // 将滚动的距离返回给子view
            val nowY = scrollY
            consumed[1] = nowY - oldY
        }
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        // Nested scrolling is accepted only when the vertical axis is involved.
        return axes and SCROLL_AXIS_VERTICAL != 0
    }
}
