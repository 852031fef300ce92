/*
 * Maps a loading flag to the correction activity's dialog: true shows it with the argument false,
 * and false hides it.
 */
package dalmeria.share

import mobi.renvitec.module.dalmeria.activity.UserCorrectActivity

class UserCorrectLoadingObserver(private val activity: UserCorrectActivity) : (Boolean) -> Unit {

    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            activity.showLoadingDialog(false)
        } else {
            activity.hideLoadingDialog()
        }
    }
}
