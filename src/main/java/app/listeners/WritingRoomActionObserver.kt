/*
 * When the flag is true, opens the writing room entry for the view model's room id with the
 * activity's entry params. A false flag does nothing.
 */
package app.listeners

import app.nav.Router
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomListActivity

class WritingRoomActionObserver(private val activity: ContributionWritingRoomListActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if(p1) {
            Router.openWritingRoomEntry(activity.viewModel!!.roomId, activity.entryParams, activity)
        }
    }
}
