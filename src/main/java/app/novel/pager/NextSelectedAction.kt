/*
 * Moves a StackHorizontalPager one page forward when invoked. It raises the adapter's page index
 * if there is an adapter and shifts the three view slots forward (previous, current, next), then
 * lets the pager refill and announce the page.
 */
package app.novel.pager

import android.view.ViewGroup

import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

class NextSelectedAction(private val pager: StackHorizontalPager) : Function0<Unit> {

    override fun invoke() {
        val adapter = pager.adapter
        if (adapter != null) {
            adapter.pageIndex++
        }
        (pager.preView?.parent as? ViewGroup)?.removeView(pager.preView)
        pager.preView = pager.currentView;
        pager.currentView = pager.nextView;
        pager.nextView = null;
        pager.updateNextView();
        pager.notifyPageSelected()
    }

}
