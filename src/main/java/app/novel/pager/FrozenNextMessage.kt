/*
 * Builds log text for the pager's loadingNext flag changing to a new value.
 */
package app.novel.pager

import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

internal class FrozenNextMessage(
    private val pager: StackHorizontalPager,
    private val value: Boolean
) : () -> Any {
    /**
     * The old value is read from the pager when this runs, not when the message is created.
     */
    override fun invoke() = "frozenNext from " + pager.loadingNext + " to " + value
}
