/*
 * Loads one episode for a preload task, tags the result's lastPosition with the given type and
 * logs it. Only while no activity is resumed does it hand the result to ResultModelCacheUpdater on
 * the main thread.
 */
package preload

import app.fiction.model.BaseEpisode
import app.util2.ActivityTracker
import handler.WorkerHelper

suspend fun BackgroundContentEpisodePreloader.nextEpisodeLoadCoroutine(
    task: BackgroundContentEpisodePreloader.PreloadTask<out BaseEpisode>,
    type: Int,
    factory: EpisodeParamsFactory,
) {
    val resultModel = task.load()?.apply {
        lastPosition = type
    }
    TaskCompleteLog(factory, resultModel)
    if (!ActivityTracker.instance.resumed) {
        WorkerHelper.runOnMainThread(ResultModelCacheUpdater(resultModel, this))
    }
}
