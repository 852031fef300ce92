/*
 * Reports an index the pager cannot handle. Invoking it never returns and always throws
 * IllegalStateException carrying the pager's log tag.
 */
package app.novel.pager

import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

internal class ImpossibleIndexMessage(
    private val pager: StackHorizontalPager,
    private val index: Int,
) : () -> Nothing {
    override fun invoke(): Nothing {
        throw IllegalStateException("${pager.logTag}: impossible index $index")
    }
}
