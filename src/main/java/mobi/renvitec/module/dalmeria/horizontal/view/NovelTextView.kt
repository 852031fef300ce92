/*
 * Text view for horizontally paged reading that adds click and long-click handling on top of
 * FictionTextView. A click first clears any pending selection held in ImagesGlobals. Only when
 * nothing was cleared and the normal click went unhandled is the click forwarded to the nearest
 * StackHorizontalPager ancestor.
 */
package mobi.renvitec.module.dalmeria.horizontal.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewParent
import app.dialog4.ImagesGlobals
import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager
import mobi.renvitec.module.dalmeria.view.FictionTextView

class NovelTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FictionTextView(context, attrs, defStyleAttr) {

    /**
     * Walks up the parent chain once, because lazy caches the first result.
     */
    private val pagerParent: StackHorizontalPager? by lazy {
        var viewParent: ViewParent? = parent
        while (viewParent != null && viewParent !is StackHorizontalPager) {
            viewParent = viewParent.parent
        }
        viewParent as? StackHorizontalPager
    }

    override fun performClick(): Boolean {
        val clickSuccess = super.performClick()
        // 若存在未清除的选择，本次点击只用于清除选择
        val cleared = ImagesGlobals.context?.let {
            it.tryClear()
            ImagesGlobals.context = null
        }
        if (cleared == null && !clickSuccess) {
            pagerParent?.handleInvalidChildClick()
        }
        return clickSuccess
    }

    override fun performLongClick(): Boolean {
        val longClickSuccess = super.performLongClick()
        // Keeps ancestors from intercepting the following touch moves once a long press has
        // succeeded.
        if (longClickSuccess) {
            (parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(true)
        }
        return longClickSuccess
    }
}
