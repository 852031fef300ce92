/*
 * Saves cached draft data as a new draft: the repository creates the id first, and the update then
 * stores the data under that id.
 */
package app.contribution4

class SaveLocalCacheCoroutine(
    private val repository: DraftRepository,
    private val cachedData: String,
    private val cb: (Boolean?) -> Unit
) {
    suspend fun run() {
        val draftId = repository.createDraftId()
        repository.updateLocalDraft(draftId, cachedData, cb)
    }
}
