/*
 * Fetches a draft's server copy through the repository's API client, using the draft key as the
 * episode id.
 */
package app.contribution4

import app.episode.edit.ArticleResponse

class RemoteDataLoader(
    private val repository: DraftRepository,
    private val draftKey: Int
) {
    suspend fun load(): ArticleResponse? {
        return repository.apiClient.fetchEpisodeInfo(draftKey)
    }
}
