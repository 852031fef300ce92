/*
 * Reads one draft's locally cached sync info from the repository's local draft cache, passing null
 * through.
 */
package app.contribution4

import api.writing.ContentSyncInfo

class LocalCacheLoader(
    private val repository: DraftRepository,
    private val draftKey: Int
) {
    suspend fun load(): ContentSyncInfo? {
        return repository.localDraftCache.loadLocalCache(draftKey)
    }
}
