/*
 * Function object that passes the given loadMoreTask to the pager's delayAction rather than
 * running it directly.
 */
package app.novel.pager

import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

class PagerLoadMoreTask(private val pager: StackHorizontalPager,
                        private val loadMoreTask: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        pager.delayAction(loadMoreTask)
    }

}
