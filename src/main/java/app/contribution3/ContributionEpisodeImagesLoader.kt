/*
 * Suspends on the helper to build the draft images for a created novel from the stat response,
 * then hands the list to the optional callback.
 */
package app.contribution3

import app.callback4.ResultCallback
import app.comic.model.ContentStatResponse
import app.fiction.model.DraftImage
import handler.WorkerHelper

internal class ContributionEpisodeImagesLoader(
    private val helper: ContributionEpisodeEditVMHelper,
    private val result: ContentStatResponse?,
    private val callback: ResultCallback<List<DraftImage>>?
) {
    suspend fun run() {
        val images = helper.doCacheCreatedNovelContent(result)
        // The callback runs on the main thread, whatever thread the suspend call resumed on.
        WorkerHelper.runOnMainThread {
            callback?.onResult(images)
        }
    }
}
