package app.ui.content

import app.reader.ContentLoader
import app.comic.model.BeldaVikContent
import reader.episode.EpisodeLoadTask

/**
 * Binds EpisodeLoadTask to BeldaVikContent so the loader yields dialog novel content.
 */
class PageLoadTask(dataParams : EpisodeLoadTask.Params, dataAdapter : ContentLoader<BeldaVikContent>):EpisodeLoadTask<BeldaVikContent>(dataParams, dataAdapter)
