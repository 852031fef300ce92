/*
 * Returns a tapped tag to the search activity's caller: the Genre goes into a result Intent under
 * a fixed key, result code 8005 is set, and the activity finishes.
 */
package app.listeners

import android.content.Intent
import api.writing.WorkDetailResult.Genre
import app.ui3.TagBaseAdapter
import renvitec.mobi.contribution.acitvity.ContributionSearchTagActivity

@Suppress("unused", "UNUSED_PARAMETER", "RedundantSuppression")
class SearchTagSelectCallback2(
    private val activity: ContributionSearchTagActivity
) : TagBaseAdapter.OnTagClickListener {

    override fun onTagClick(genre: Genre) {
        val data = Intent()
        data.putExtra("CONTRIBUTION_SEARCH_TAG_SELECTED_TAG_KEY", genre)
        activity.setResult(8005, data)
        activity.finish()
    }
}
