/*
 * After a global layout pass, measures a sample item once and stores its heights and text width in
 * the shared NovelTextHelper metrics. It then removes the sample view from its parent and
 * unregisters itself. Once totalHeight is positive, later callbacks return immediately.
 */
package app.feedback

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import app.fiction.TextLayoutItem
import app.util2.AppHelper
import com.toon.novel.ease.R

class TextMeasureListener(
    private val itemView: View,
    private val parentGroup: ViewGroup
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (NovelTextHelper.metrics().totalHeight > 0) return

        val tv = itemView.findViewById<TextView>(R.id.z9)
        val tvParent = itemView.findViewById<View>(R.id.b74)
        val layoutNoData = itemView.findViewById<View>(R.id.b2a)

        // Inside apply, the bare field names refer to the shared metrics object, the same one that
        // metrics() returns.
        NovelTextHelper.metrics().apply {
            totalHeight = itemView.measuredHeight
            titleHeight = tv.measuredHeight
            contentWidth = tv.measuredWidth
            footerHeight = layoutNoData.measuredHeight
            val sample = AppHelper.getString3(R.string.bok)
            // Three copies of the sample string are laid out at the measured text width to check
            // whether they fill tv's line limit.
            val textLayout = TextLayoutItem.buildLayout(
                sample + sample + sample, NovelTextHelper.metrics().contentWidth, tv
            )
            // The content bound is computed only when the sample reaches at least maxLines lines;
            // otherwise maxContentHeight keeps its previous value.
            if (textLayout.lineCount >= tv.maxLines) {
                val bottom = textLayout.getLineBottom(tv.maxLines - 1)
                val period =
                    totalHeight - NovelTextHelper.metrics().footerHeight - NovelTextHelper.metrics().titleHeight + bottom
                NovelTextHelper.metrics().maxContentHeight = period
            }
        }

        val dbgMsg = {
            "calculateOperatorAndCommentBaseHeight: whole(" +
                    itemView.measuredHeight +
                    "), tv(" + tv.measuredHeight +
                    "), tvParent(" + tvParent.measuredHeight +
                    "), layoutNoData(" + layoutNoData.measuredHeight +
                    "), max(" + NovelTextHelper.metrics().maxContentHeight + ')'
        }

        // Sizes are read first. The sample view is then taken out of the parent and the listener
        // removed, so this measuring pass does not run again.
        parentGroup.removeView(itemView)
        itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
