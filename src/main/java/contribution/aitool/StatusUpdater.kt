package contribution.aitool

import api.writing.ContentSyncResponse

class StatusUpdater(
    private val registry: AudioDurationRegistry,
) : (ContentSyncResponse?) -> Unit {
    override fun invoke(it: ContentSyncResponse?) {
        // A null response, null data or null status clears viewStatus.
        registry.episodesAdapter().viewStatus = it?.data?.status
    }
}
