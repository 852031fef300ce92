/*
 * Shows a BlockConfirmDialog in the current activity's fragment manager, tagged with its class
 * name. It does nothing unless that activity is a BasePageActivity.
 */
package feed

import belnotra.BasePageActivity
import app.util2.ActivityTracker

object ShowBlockDialogAction : () -> Unit {
    override fun invoke() {
        val activity = ActivityTracker.getInstance().getCurrentActivity() as? BasePageActivity
        if (activity != null) {
            val fragmentManager = activity.supportFragmentManager
            BlockConfirmDialog().show(fragmentManager, BlockConfirmDialog::class.java.name)
        }
    }
}
