/*
 * Shows the loading overlay only for true. False and null both hide it with GONE, so it takes no
 * layout space.
 */
package app.listeners

import android.view.View
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity

class LoadingVisibilityUpdater(private val activity: ContributionEditFansNameActivity) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        return activity.binding.layoutLoading.root.setVisibility(
            if (p1 == true) {
                View.VISIBLE
            } else {
                View.GONE
            })
    }

}
