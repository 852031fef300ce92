/*
 * Selects the controller's tab. If no fragment is known yet, it first suspends until
 * EnsureFragmentAction finds one. It then logs, hides the keyboard and calls setSelected(true) on
 * the current tab.
 */
package hometab

import app.log.logd
import app.coroutine.lifecycleFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

private class OnSelectedAction(private val controller: HomeTabController) {

    suspend fun execute() {
        if (controller.currentTab == null) {
            suspendCancellableCoroutine<Unit> { continuation ->
                controller.lifecycleOwner?.apply {
                    lifecycleFlow().launch {
                        EnsureFragmentAction(controller).ensure(continuation)
                    }
                }
            }
        }
        controller.tag.logd { "onSelect ${controller.titleView?.text}: ${controller.currentTab}" }
        controller.currentTab?.onKeyboardHidden()
        controller.currentTab?.setSelected(true)
    }
}
