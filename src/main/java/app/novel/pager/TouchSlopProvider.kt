package app.novel.pager

import android.content.Context
import android.view.ViewConfiguration
import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

/**
 * Computes the pager's touch slop: a quarter of the system value, at least 4.
 */
class TouchSlopProvider(
    private val context: Context,
    private val pager: StackHorizontalPager
) : () -> Int {
    override fun invoke(): Int {
        // A quarter of the system slop, at least 4: 24 px gives 6, while 8 px gives 2, raised to
        // 4.
        val touchSlop = (ViewConfiguration.get(context).scaledTouchSlop / 4).coerceAtLeast(4)
        TouchSlopMessage(touchSlop)
        return touchSlop
    }
}
