/*
 * Runs on the main thread after a background episode load. When the current language is not
 * supported, it records the loaded episode in EpisodeParamsFactory.episodesByKey under its content
 * key. It then asks the preloader to schedule its next task. A null result does nothing, not even
 * rescheduling.
 */
package preload

import app.fiction.model.BaseEpisode
import app.util2.LanguageSupport
import handler.WorkerHelper

class ResultModelCacheUpdater(private val resultModel: BaseEpisode?, private val preloader: BackgroundContentEpisodePreloader): () -> Unit {

    override fun invoke() {
        if (resultModel != null) {
            WorkerHelper.requireMainThread()
            if (!LanguageSupport.isCurrentLanguageSupported()) {
                // Entries are deduplicated by episodeId, and a key seen for the first time gets a
                // new list holding only this episode.
                val key = EpisodeParamsFactory.buildLoadKey(resultModel.contentId)
                val cache = EpisodeParamsFactory.episodesByKey
                val list = cache[key]
                if (list != null) {
                    val existedItem = list.find {
                        it.episodeId == resultModel.episodeId
                    }
                    if (existedItem == null) {
                        list.add(resultModel)
                    }
                } else {
                    cache[key] = arrayListOf(resultModel)
                }
            }

            preloader.scheduleNextTask()
        }
    }
}
