/*
 * Polls the hosting activity's fragment manager for the tab's fragment, waiting 50 ms before each
 * lookup. Each pass stores the result on the controller, sets its leave source and binds the tab
 * indicator from the host view. The caller's continuation resumes once a fragment is found.
 */
package hometab

import app.log.logd
import belnotra.BasePageActivity
import app.diagnostics2.safeResume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import mobi.renvitec.widget.databinding.TabIndicatorBinding

class EnsureFragmentAction(private val controller: HomeTabController) {

    suspend fun ensure(cont: CancellableContinuation<Unit>) {
        // 首次加载 可能需要等待读取fragment。
        var maxTryCount = 10
        // Post-decrement runs the body ten times, as the count goes from 10 down to 1, so the wait
        // is bounded at about 500 ms.
        while (maxTryCount-- > 0) {
            delay(50)

            val tab = ((controller.titleView
                ?.context as? BasePageActivity)
                ?.supportFragmentManager
                ?.findFragmentByTag(controller.tabId) as? HomeTabFragment)
            controller.currentTab = tab

            tab?.pageLeaveSource = "homepage_tab_leave"

            // A binding is created only while none is set, so later passes and later selections
            // keep the first one.
            if (controller.hostView != null && tab != null && tab.tabIndicatorBinding == null) {
                tab.tabIndicatorBinding = TabIndicatorBinding.bind(controller.hostView!!)
            }
            if (controller.currentTab != null) {
                controller.tag.logd { "ensureFragment ${controller.titleView?.text}: ${controller.currentTab}" }
                cont.safeResume(Unit)
                return
            }
        }
    }
}
