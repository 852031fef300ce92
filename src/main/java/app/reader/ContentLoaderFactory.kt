package app.reader

import reader.episode.EpisodeModuleLoader
import reader.episode.EpisodeModuleLoader.Config2

/**
 * Stateless factory passing both arguments straight to the EpisodeModuleLoader constructor.
 */
internal object ContentLoaderFactory : Function2<Config2, ContentLoader, EpisodeModuleLoader> {
    override fun invoke(config2: Config2, contentLoader: ContentLoader): EpisodeModuleLoader {
        return EpisodeModuleLoader(config2, contentLoader)
    }
}
