/*
 * Wraps the episode optimizer request in a coroutine and opens the optimizer screen for an
 * episode. The companion object holds process-wide flags shared by every instance and by the
 * episode list. The list's row holders read and set guideShown so that the guide event is posted
 * only once. ShowGuideEvent carries the view the guide should point at.
 */
package contribution.aitool

import android.content.Context
import android.net.Uri
import android.view.View
import app.nav.ActivityUrlHandler
import app.nav.Router
import app.util2.ApiRequests
import com.toon.novel.ease.R
import api.writing.ActivityBookList
import api.writing.EpisodeList
import app.callbacks3.BaseResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class AiToolHelper {

    /**
     * Posted on the event bus by the row holder's reset2, with the AI tool icon of that row as
     * guideView.
     */
    class ShowGuideEvent(@JvmField var guideView: View)


    companion object {

        var updatingState = false

        var optimizerEnabled = true

        var guideDismissed = false

        var loadingFlag = false

        /**
         * Caches the "ai_tool_guide_showed" preference so that rows stop reading it once the guide
         * has been posted.
         */
        var guideShown = false

        var resumeContinuation: CancellableContinuation<Unit>? = null
    }

    /**
     * Suspends until the server answers. If there is no body, the call fails with an
     * exception instead of returning.
     */
    suspend fun applyEpisodeOptimizer(episodeId: Int): BaseResponse {
        return suspendCancellableCoroutine { continuation ->
            ApiRequests.postWithParams(
                "/api/v2/novel/contribution/applyEpisodeOptimizer",
                null,
                mapOf("episode_id" to episodeId.toString()),
                object : ApiRequests.ResponseListener<BaseResponse> {
                    override fun onResponse(body: BaseResponse?, code: Int, headers: Map<String, List<String>>?) {
                        if (body == null) {
                            continuation.resumeWithException(IllegalStateException("No response body, code $code"))
                            return
                        }
                        val response = body as BaseResponse
                        val status = response.status
                        // The response is returned as it is, whatever its status, so callers
                        // decide what a given status means.
                        continuation.resume(response)
                    }
                },
                BaseResponse::class.java
            )
        }
    }

    /**
     * context must not be null, because the non-null assertion throws on null. The screen is
     * reached through the route built from a string resource, not through an explicit activity
     * class.
     */
    fun openOptimizerPage(
        context: Context?,
        episodeId: Int,
        bookItem: ActivityBookList.BookItem?,
        episodeSummary: EpisodeList.EpisodeSummary?,
        contentId: Int
    ) {
        val intent = ActivityUrlHandler().resolve(
            context!!,
            Uri.parse(Router.buildUrlFromResource(R.string.bi1, null))
        )
        // If no activity resolves for the route, the call returns without doing anything.
        if (intent != null) {
            intent.putExtra("episode_id", episodeId)
            intent.putExtra("content_id", contentId)
            intent.putExtra("work_info", bookItem)
            intent.putExtra("episode_info", episodeSummary)
            context!!.startActivity(intent)
        }
    }

}
