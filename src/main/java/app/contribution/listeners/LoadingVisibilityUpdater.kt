/*
 * Sets the loading view to visible (0) for true and gone (8) for false; a null value throws at the
 * !! check.
 */
package app.contribution.listeners

import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class LoadingVisibilityUpdater(
    @JvmField val activity: ContributionEditRoleInfoActivity
) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        val loadingView = activity.loadingView
        loadingView.visibility = if (value!!) {
            0
        } else {
            8
        }
    }
}
