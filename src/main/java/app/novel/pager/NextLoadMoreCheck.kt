/*
 * Function object that calls onNextLoadMore on its pager each time it is invoked.
 */
package app.novel.pager

import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

class NextLoadMoreCheck(private val pager: StackHorizontalPager) : Function0<Unit> {
    override fun invoke() {
        pager.onNextLoadMore()
    }

}
