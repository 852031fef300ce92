/*
 * Creates a comic module loader bound to GlobalScope for a content, episode and sort order. It
 * then launches a prefetch load of that episode on the main dispatcher, with the episode id,
 * prefetch=1 and the stored definition when there is one. The loader is returned without waiting
 * for that load.
 */
package cartoon.reader

import app.util2.AppHelper
import app.util2.PrefsUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import reader.episode.CartoonContentLoader
import reader.episode.EpisodeModuleLoader

internal class EpisodeLoaderFactory(private val contentType: Int) : (Int, Int, String) -> CartoonEpisodeModuleLoader {
    override fun invoke(contentId: Int, episodeId: Int, sortOrder: String): CartoonEpisodeModuleLoader {
        val loader = CartoonEpisodeModuleLoader(
            EpisodeModuleLoader.Config2(contentId, episodeId, 0, contentType, GlobalScope, sortOrder),
            CartoonContentLoader()
        )
        GlobalScope.launch(Dispatchers.Main) {
            val params = mutableMapOf<String, String>()
            params["id"] = "$episodeId"
            params["prefetch"] = "1"
            PrefsUtil.getDefinition(AppHelper.application)?.let { params["definition"] = it}
            loader.loadEpisode(params)
        }
        return loader
    }

}
