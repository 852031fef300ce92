package app.ui.content

import app.reader.ContentLoader
import app.comic.model.ContentDetail
import reader.episode.EpisodeModuleLoader

/**
 * Binds EpisodeModuleLoader to ContentDetail so the loader yields dialog novel content.
 */
class PageLoadTask(dataParams : EpisodeModuleLoader.Config2, dataAdapter : ContentLoader<ContentDetail>):EpisodeModuleLoader<ContentDetail>(dataParams, dataAdapter)
