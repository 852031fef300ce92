/*
 * Wraps a pager as a no-argument function that calls its onPreLoadMore when invoked.
 */
package app.novel.pager

import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

class PreLoadMoreFunction(private val horizontalPager: StackHorizontalPager) : () -> Unit {
    override fun invoke() {
        horizontalPager.onPreLoadMore()
    }
}
