package app.audiofetch

import app.fiction.model.EpisodeDetail
import app.util2.ApiRequests

/**
 * Loads one audio episode's detail (its play url in data, the next episode, the user) from the
 * play-url endpoint that the audio downloads also use.
 */
object AudioEpisodeLoader {

    /**
     * [extraParams], when given, are sent along with the episode id. The episode belongs to
     * [contentId]; the endpoint looks it up by its id alone.
     */
    @JvmStatic
    fun fetchEpisode(
        contentId: Int,
        episodeId: Int,
        extraParams: Map<String, String>?,
        listener: ApiRequests.ResponseListener<*>
    ) {
        val params = HashMap<String, String>()
        extraParams?.let { params.putAll(it) }
        params["id"] = episodeId.toString()
        // The callers' listeners are raw Java callbacks that read the result as an EpisodeDetail.
        @Suppress("UNCHECKED_CAST")
        ApiRequests.get("/api/audio/playUrl", params, listener as ApiRequests.ResponseListener<EpisodeDetail>, EpisodeDetail::class.java)
    }
}
