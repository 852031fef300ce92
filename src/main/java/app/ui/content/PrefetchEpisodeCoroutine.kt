/*
 * Requests an episode by id, with the prefetch flag set to "1".
 */
package app.ui.content

internal suspend fun PageLoadTask.prefetchEpisode(episodeId: Int) {
    loadEpisode(
        mutableMapOf(
            "id" to episodeId.toString(),
            "prefetch" to "1"
        )
    )
}
