/*
 * Callable that shows the given popup at the top of the current activity's content view, after
 * adding a DestroyObserver to that activity's lifecycle. It does nothing unless the current
 * activity is a BasePageActivity.
 */
package feed

import belnotra.BasePageActivity
import android.view.Gravity
import app.util2.ActivityTracker

class ShowAtLocationAction(private val popWindow: MessagePopWindow) : () -> Unit {
    override fun invoke() {
        val activity = ActivityTracker.getInstance().getCurrentActivity() as? BasePageActivity
                activity?.let {
                    it.lifecycle.addObserver(
                        DestroyObserver(popWindow)
                    )
                    val contentView = ActivityTracker.getContentView(it)
                    popWindow.showAtLocation(contentView, Gravity.TOP, 0, 0)
                }
    }
}
