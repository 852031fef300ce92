/*
 * Shows the activity's loading view only for true; false and null both set it to GONE.
 */
package userlevel

import android.view.View
import mobi.renvitec.userlevel.UserLevelActivity

class ErrorViewVisibilityAction(private val activity: UserLevelActivity) : (Boolean?) -> Unit {
    override fun invoke(it: Boolean?) {
        activity.loadingView.visibility = if (it == true) View.VISIBLE else View.GONE
    }
}
