/*
 * Builds the fiction reader's per-episode loader by wrapping the config and data source it is
 * given in a FictionEpisodeModuleLoader.
 */
package dalmeria.viewmodel

import app.comic.model.ContentDetail
import app.reader.DataSource2
import reader.episode.EpisodeModuleLoader
import novel.reader.FictionEpisodeModuleLoader

object ContentLoaderFactory: Function2<EpisodeModuleLoader.Config2?, DataSource2<ContentDetail>, EpisodeModuleLoader<ContentDetail>> {
    override fun invoke(
        param: EpisodeModuleLoader.Config2?,
        contentLoader: DataSource2<ContentDetail>
    ): FictionEpisodeModuleLoader {
        // The config must not be null, because the !! throws before any loader is built.
        return FictionEpisodeModuleLoader(param!!, contentLoader)
    }

}
