/*
 * Callback that copies the response's data status, or null, into the fragment adapter's
 * viewStatus.
 */
package contribution.aitool

import api.writing.ContentSyncResponse

class StatusUpdater(
    private val fragment: ContributionEpisodesFragment,
) : (ContentSyncResponse?) -> Unit {
    override fun invoke(it: ContentSyncResponse?) {
        fragment.adapter.viewStatus = it?.data?.status
    }
}
