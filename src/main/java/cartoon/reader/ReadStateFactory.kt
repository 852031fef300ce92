/*
 * A function object that builds a CartoonEpisodeModuleLoader from a loader config and an episode
 * data source, so it can be passed wherever that function type is expected.
 */
package cartoon.reader

import app.comic.model.ComicEpisode
import app.reader.DataSource2
import reader.episode.EpisodeModuleLoader

internal object ReadStateFactory : (
    EpisodeModuleLoader.Config2,
    DataSource2<ComicEpisode>
) -> CartoonEpisodeModuleLoader {
    override fun invoke(
        param: EpisodeModuleLoader.Config2,
        contentLoader: DataSource2<ComicEpisode>
    ): CartoonEpisodeModuleLoader {
        return CartoonEpisodeModuleLoader(
                param,
                contentLoader
            )
    }
}
