/*
 * Finishes a show for CompanionViewManager: it waits the delay, starts the show animator without
 * waiting for it, makes the view visible when keepLayoutWhenHidden is set, and then marks the
 * state Show and calls onShown.
 */
package ui.widget

import android.view.View
import kotlinx.coroutines.delay

suspend fun <T> showCompanionCoroutine(manager: CompanionViewManager<T>, delay: Long) where T : View {
    delay(delay)
    manager.showAnimator?.start()
    if (manager.keepLayoutWhenHidden) {
        manager.companionView?.visibility = View.VISIBLE
    }
    manager.state = CompanionViewManager.State.Show
    manager.onShown?.invoke(manager.companionView, manager)
}
