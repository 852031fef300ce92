/*
 * Builds a fiction episode loader for a content and episode id, using the factory's content type,
 * GlobalScope and the session id. It then starts a prefetch episode load on the main dispatcher.
 * The loader is returned before that load finishes.
 */
package novel.reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import reader.episode.EpisodeModuleLoader.Config2
import reader.episode.FictionContentLoader

class LoaderFactory(private val contentType: Int) :
    Function3<Int, Int, String?, FictionEpisodeModuleLoader> {
    override fun invoke(
        contentId: Int,
        episodeId: Int,
        sessionId: String?
    ): FictionEpisodeModuleLoader {
        val loader = FictionEpisodeModuleLoader(
            Config2(contentId, episodeId, 0, contentType, GlobalScope, sessionId), FictionContentLoader
        )
        GlobalScope.launch(Dispatchers.Main) {
            // A LinkedHashMap keeps the id and prefetch parameters in insertion order.
            val params = LinkedHashMap<String, String>()
            params["id"] = episodeId.toString()
            params["prefetch"] = "1"
            loader.loadEpisode(params)
        }
        return loader
    }
}
