/*
 * Clears the repository's old-version local draft cache for one draft id.
 */
package app.contribution4

class DeleteOldVersionCacheJob(
    private val draftRepository: DraftRepository,
    private val draftId: Int
) {
    suspend fun run() {
        draftRepository.deleteOldVersionLocalCache(draftId)
    }
}
