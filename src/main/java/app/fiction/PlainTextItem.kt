/*
 * Plain string paragraph fitted by the inherited line-fitting, with 16 dp taken off each side and
 * vertical padding added after fitting.
 */
package app.fiction

import android.widget.TextView
import app.feedback.NovelTitleHolder
import app.util2.ScreenUtils

/**
 * 标题或者段落内容。
 *
 * 直接将一整段内容转换为 [StaticLayout]，
 * 然后从段落的保留位置开始，分页计算高度。
 * 同时缓存下个起始位置的下标和可以展示的 [CharSequence]。
 */
class PlainTextItem(text: String) : TextLayoutItem() {
    init {
        this.text = text
    }

    companion object {
        val PADDING = ScreenUtils.dpToPx(16f)
    }

    /**
     * 根据当前给定的绘制区域和高度，重新计算 StaticLayout。
     * 如果 [StaticLayout] 没有初始化，则构造一次。
     */
    override fun layoutFor(view: TextView, width: Int, maxHeight: Int) {
        super.layoutFor(view, width - PADDING * 2, maxHeight)
        // The padding is added after fitting, so visibleHeight can exceed maxHeight by twice
        // paddingPx.
        visibleHeight += NovelTitleHolder.paddingPx * 2
    }

}
