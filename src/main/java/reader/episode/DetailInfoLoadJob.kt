/*
 * Loads a content's detail info once per load state and publishes it on the main thread. Content
 * flagged as blocked shows a toast and the error view instead of being published. Failures are
 * logged with a label built from the content id and channel. The load job reference is cleared at
 * the end whether the load succeeded or failed.
 */
package reader.episode

import app.content5.HistoryDao
import app.error.ErrorLogger
import app.error.ErrorMessage
import app.log.logd
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reader.loader.DetailLoader

class DetailInfoLoadJob(
    private val loadState: EpisodeScheduler<*>.LoadState,
    private val scheduler: EpisodeScheduler<*>
) {
    suspend fun run() {
        // Once detail info is stored, later runs return at once.
        if (loadState.episodeInfo != null)
            return
        scheduler.tag.logd { "loadDetailInfo" }
        try {
            val it =
                DetailLoader.loadWithCache(scheduler.contentId, scheduler.channel)?.data?.apply {
                    HistoryDao.updateEndFlag(this.id, this.isEnd)
                }
            // Joining waits for the main-thread update, so the job is cleared only after the state
            // is set. A null result takes the else branch and stores null.
            scheduler.scope.launch(Dispatchers.Main) {
                if (it?.isBlocked == true) {
                    ToastCompat.showShortRes(R.string.hg)
                    scheduler.errorHandler.showError()
                } else {
                    scheduler.tag.logd { "update detailModel => $it" }
                    loadState.episodeInfo = it
                    loadState.episodeLiveData.setValue(it)
                }
            }.join()
        } catch (e: Exception) {
            // For example, a tag of Reader, content 12 and channel 3 give
            // "Reader.loadDetail.12.3".
            val detailInfo = "${scheduler.tag}.loadDetail.${scheduler.contentId}.${scheduler.channel}"
            app.error.ErrorMessage(e)
            ErrorLogger.errorHandler?.invoke(e.message, detailInfo)
        }
        loadState.loadJob = null
    }
}
