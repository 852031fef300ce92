/*
 * Fetches the barrage and question lists for one boom popup, suspending until the callback
 * resumes. If both lists are empty, nothing changes. Otherwise the data gets its vertical start
 * and content id, is cached under the popup id on the main dispatcher, and a signal is emitted to
 * the view model's state queue.
 */
package cartoon.reader

import app.comic.model.BoomPopup
import app.fiction.model.BarrageResponse
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BoomBarrageLoader(
    private val boom: BoomPopup,
    private val viewModel: CartoonReadViewModel,
) {
    suspend fun load() {
        val params = mapOf("comic_boom_id" to boom.id.toString())
        val resp = suspendCoroutine<BarrageResponse> { cont ->
            ApiRequests.getJson(
                "/api/v2/renvitec-api/comics-boom-interactive/getBarrageList",
                params,
                ResponseCallback2(cont),
                BarrageResponse::class.java
            )
        }
        val data = resp.data
        // Barrages are numbered by list position before the emptiness check.
        data.barrageList?.forEachIndexed { index, barrage -> barrage.index = index }
        if (data.barrageList.isNullOrEmpty() && data.questionList.isNullOrEmpty()) {
            return
        }
        // A popup without an area starts at 0.0.
        data.start_y = boom.area?.start_y ?: 0.0
        withContext(Dispatchers.Main) {
            viewModel.episodeCache[boom.id] = data
            data.barrageList?.forEach { it.workId = viewModel.contentId }
            data.questionList?.forEach { it.workId = viewModel.contentId }
            // The emit comes after caching, so collectors reacting to it find the data in
            // episodeCache.
            viewModel.stateQueue.emit(true)
        }
    }
}
