package ui.widget

import android.view.ViewTreeObserver
import app.dispatch.MiscTaskRunnable

/**
 * Keeps the companion view next to its target while the target's view tree scrolls: each scroll
 * re-places it by the manager's position (MiscTaskRunnable's default kind, here 19).
 */
class CompanionScrollListener(private val manager: CompanionViewManager<*>) :
    ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        MiscTaskRunnable(manager, 19).run()
    }
}
