/*
 * Creates a loading view for the previous page, placed one page width to the left of the visible
 * area.
 */
package app.novel.pager

import android.view.View
import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

internal class PreViewLayoutCallback(
    private val pager: StackHorizontalPager
) : () -> Any {
    override fun invoke(): View {
        val view = pager.createLoadingView()
        view.x = -pager.pageWidth.toFloat()
        return view
    }
}
