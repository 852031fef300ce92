package app.reader

import app.fiction.model.BaseEpisode

/**
 * Where a reader's episodes come from: the locally stored page, the server, or a cached JSON
 * string, plus a hook to fold extra data into a loaded episode.
 */
interface DataSource2<T : BaseEpisode> {
    /** Parses a cached episode string; null when it cannot be read. */
    fun findItem(data: String): T?

    /** The locally stored page of the episode, or null when there is none. */
    suspend fun loadPage(contentId: Int, episodeId: Int): T?

    /** Loads the episode from the server with the request params. */
    suspend fun fetchWithParams(params: Map<String, String>, readCache: Boolean): T?

    suspend fun update(episode: T, data: Any?)
}

/** The name the reader view models and episode loaders use for the same source. */
typealias ContentLoader<T> = DataSource2<T>
