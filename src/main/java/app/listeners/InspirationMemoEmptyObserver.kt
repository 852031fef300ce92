/*
 * Shows the memo empty view when the page list has no data, and hides it otherwise.
 */
package app.listeners

import android.view.View
import api.writing.EpisodePageList
import renvitec.mobi.contribution.acitvity.InspirationMemoActivity

class InspirationMemoEmptyObserver(private val activity: InspirationMemoActivity) :
    Function1<EpisodePageList, Unit> {
    override fun invoke(p1: EpisodePageList) {
        activity.emptyView.visibility = if (p1.data.size == 0) View.VISIBLE else View.GONE
        p1.data.size.toString()
    }
}
