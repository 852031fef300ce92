/*
 * Saves cached draft data under an existing draft id through the repository, passing the result
 * callback on unchanged.
 */
package app.contribution4

class SaveLocalCacheByIdCoroutine(
    private val repository: DraftRepository,
    private val draftId: Int,
    private val cachedData: String,
    private val cb: (Boolean?) -> Unit
) {
    suspend fun run() {
        repository.updateLocalDraft(draftId, cachedData, cb)
    }
}
