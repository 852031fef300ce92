/*
 * Creates a loading view for the next page and places it one measured pager width to the right,
 * just past the visible area.
 */
package app.novel.pager

import android.view.View
import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

internal class NextViewLayoutCallback(
    private val pager: StackHorizontalPager
) : () -> Any {
    override fun invoke(): View {
        val view = pager.createLoadingView()
        view.x = pager.measuredWidth.toFloat()
        return view
    }
}
