/*
 * Shows the host activity's loading dialog on true and hides it on false. Activities that are not
 * a BasePageActivity are left alone, and requireActivity throws once the fragment is detached.
 */
package app.contribution6

import belnotra.BasePageActivity

class LoadingDialogObserver(private val fragment: CreateNovelFragment) : (Boolean) -> Unit {
    override fun invoke(isShow: Boolean) {
        if (isShow) {
            val activity = fragment.requireActivity()
            if (activity is BasePageActivity) {
                activity.showLoadingDialog(false)
            }
        } else {
            val activity = fragment.requireActivity()
            if (activity is BasePageActivity) {
                activity.hideLoadingDialog()
            }
        }
    }
}
