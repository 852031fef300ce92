/*
 * Turns the EpisodeModuleLoader constructor into a two-argument Kotlin function, so it can be
 * passed wherever such a loader factory is expected.
 */
package app.reader

import app.comic.model.ContentDetail
import reader.episode.EpisodeModuleLoader
import reader.episode.EpisodeModuleLoader.Config2

internal object ContentLoaderFactory : Function2<Config2, ContentLoader<ContentDetail>, EpisodeModuleLoader<ContentDetail>> {
    /**
     * Each call returns a new loader, and nothing is cached.
     */
    override fun invoke(config2: Config2, contentLoader: ContentLoader<ContentDetail>): EpisodeModuleLoader<ContentDetail> {
        return EpisodeModuleLoader(config2, contentLoader)
    }
}
