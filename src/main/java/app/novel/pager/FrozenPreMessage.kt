/*
 * Builds log text for the pager's loadingPre flag changing to a new value.
 */
package app.novel.pager

import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

internal class FrozenPreMessage(
    private val pager: StackHorizontalPager,
    private val value: Boolean
) : () -> Any {
    /**
     * The old value is read from the pager when this runs, not when the message is created.
     */
    override fun invoke() = "frozenPre from " + pager.loadingPre + " to " + value
}
