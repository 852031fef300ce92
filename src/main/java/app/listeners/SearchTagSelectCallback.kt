/*
 * Returns the tapped genre to the calling screen: it is put into a result intent, the result code
 * is set and the search screen closes.
 */
package app.listeners

import android.content.Intent
import api.writing.WorkDetailResult
import app.ui3.TagBaseAdapter
import renvitec.mobi.contribution.acitvity.ContributionSearchTagActivity

class SearchTagSelectCallback(
    private val activity: ContributionSearchTagActivity
) : TagBaseAdapter.OnTagClickListener {

    override fun onTagClick(tag: WorkDetailResult.Genre) {
        val intent = Intent()
        intent.putExtra("CONTRIBUTION_SEARCH_TAG_SELECTED_TAG_KEY", tag)
        // The caller must check code 8005 and read the key above to get the tag.
        activity.setResult(8005, intent)
        activity.finish()
    }
}
