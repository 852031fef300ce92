/*
 * Copies the data of a non-null ranking page into a new list for the room list adapter. A null
 * page is ignored.
 */
package app.listeners

import api.writing.RankingPage
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomListActivity

class WritingRoomListObserver(private val activity: ContributionWritingRoomListActivity) :
    Function1<RankingPage?, Unit> {
    override fun invoke(p1: RankingPage?) {
        if (p1 != null) {
            activity.roomListAdapter!!.setData(ArrayList<Any>(p1.data))
        }
    }
}
