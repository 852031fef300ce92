/*
 * Sets a non-null title as the only entry in the title adapter. A null title leaves the adapter
 * unchanged.
 */
package app.listeners

import renvitec.mobi.contribution.acitvity.ContributionWritingRoomListActivity

class WritingRoomTitleObserver(private val activity: ContributionWritingRoomListActivity) :
    Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        p1?.let {
            activity.titleAdapter!!.setData(listOf(it))
        }
    }
}
