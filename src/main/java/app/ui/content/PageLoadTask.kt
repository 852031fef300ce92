package app.ui.content

import app.reader.ContentLoader
import app.comic.model.BeldaVikContent
import reader.episode.EpisodeModuleLoader

/**
 * Binds EpisodeModuleLoader to BeldaVikContent so the loader yields dialog novel content.
 */
class PageLoadTask(dataParams : EpisodeModuleLoader.Config2, dataAdapter : ContentLoader<BeldaVikContent>):EpisodeModuleLoader<BeldaVikContent>(dataParams, dataAdapter)
