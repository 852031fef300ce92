/*
 * Grid view that measures the full height of all its rows instead of scrolling inside itself, so
 * it can sit within an outer scrolling container.
 */
package renvitec.mobi.contribution.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * 自定义内部不滑动gridview
 */
class CustomGridView(context: Context, attrs: AttributeSet?) : GridView(context, attrs) {
    /**
     * Int.MAX_VALUE shr 2 is the largest size the measure spec's size bits can hold, so AT_MOST
     * here sets effectively no height limit.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 处理高度
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        // 重新计算控件的高宽
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
