/*
 * Shows the loading dialog only when the value is exactly true. Both false and null hide it.
 */
package app.ui.listeners

import kotlin.jvm.internal.Lambda
import mobi.renvitec.module.usercenter.UserBookListActivity

internal class UserBookListLoadingObserver(private val activity: UserBookListActivity) :
    Lambda<Unit>(1), Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        if (value == true) {
            activity.showLoadingDialog(true, true)
        } else {
            activity.hideLoadingDialog()
        }
    }
}
