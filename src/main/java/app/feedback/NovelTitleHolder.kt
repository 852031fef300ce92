/*
 * Summary text row whose view is the page width minus PADDING on both sides, wrapping its height,
 * with 10dp padding above and below.
 */
package app.feedback

import android.view.ViewGroup
import app.fiction.PlainTextItem
import app.util2.ScreenUtils

class NovelTitleHolder(parent: ViewGroup) : NovelTextHolder(
    NovelTextHelper.instance().createSummaryView(parent.context)
) {
    companion object {
        val defaultInstance: NovelTitleHolder? = null
        val paddingPx = ScreenUtils.dpToPx(10f)
    }

    init {
        titleView.layoutParams = ViewGroup.LayoutParams(
            NovelTextHelper.instance().pageModel!!.pageWidth - 2 * PlainTextItem.PADDING,
            -2
        )
        titleView.setPadding(0, paddingPx, 0, paddingPx)
    }
}
