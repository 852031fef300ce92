/*
 * Shows the activity's loading dialog while the flag is true, and hides it when the flag is false.
 */
package app.listeners

import renvitec.mobi.contribution.acitvity.ContributionWritingRoomListActivity

class WritingRoomLoadingObserver(private val activity: ContributionWritingRoomListActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            activity.showLoadingDialog(false)
        } else {
            activity.hideLoadingDialog()
        }
    }
}
