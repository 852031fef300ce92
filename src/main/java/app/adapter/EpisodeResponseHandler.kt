/*
 * Callback that turns a fiction detail response into a Maybe outcome. A non-success status,
 * missing data or at least one open episode is emitted as success, and any data's end flag is then
 * written to HistoryDao. A successful response with zero open episodes becomes an error naming the
 * content id.
 */
package app.adapter

import app.content5.HistoryDao
import app.fiction.model.FictionDetailResponse
import io.reactivex.MaybeEmitter as ResponseCallback

class EpisodeResponseHandler(
    private val thisRun: OffShelfAdapter.OffShelfBinder,
    private val e: ResponseCallback<FictionDetailResponse>,
    private val contentId: Int
) : Function1<FictionDetailResponse?, Unit> {

    override fun invoke(result: FictionDetailResponse?) {
        // A null result signals nothing on the emitter.
        result?.let { response ->
            val episode = response.data
            if ("success" != response.status || episode == null || episode.openEpisodesCount > 0) {
                e.onSuccess(response)
                episode?.let {
                    HistoryDao.updateEndFlag(it.id, it.isEnd)
                }
                e.onComplete()
            } else {
                val offShelfError = Throwable("$contentId has offShelf")
                e.onError(offShelfError)
            }
        }
    }

}
