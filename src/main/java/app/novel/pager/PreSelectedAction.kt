/*
 * Moves a StackHorizontalPager one page back when invoked, as a mirror of the forward action. It
 * lowers the adapter's page index if there is an adapter and shifts the views toward next. It then
 * calls updatePreView while preView is still null.
 */
package app.novel.pager

import android.view.ViewGroup

import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager

class PreSelectedAction(private val pager: StackHorizontalPager) : Function0<Unit> {
    override fun invoke() {
        val adapter = pager.adapter
        if (adapter != null) {
            adapter.pageIndex--
        }
        (pager.nextView?.parent as? ViewGroup)?.removeView(pager.nextView)
        pager.nextView = pager.currentView
        pager.currentView = pager.preView
        pager.preView = null
        pager.updatePreView()
        pager.notifyPageSelected()
    }

}
