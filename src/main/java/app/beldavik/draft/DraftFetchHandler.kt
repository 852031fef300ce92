/*
 * Handles the server reply to a draft request. A successful reply is published to the view model's
 * updateResult, and then the view model's ids decide the next step: a new draft id is requested
 * when episodeId is zero, otherwise UpdateErrorCorrectionIdCoroutine is launched on IO. A failed
 * reply publishes an empty ContentStatResponse so observers still receive a value.
 */
package app.beldavik.draft

import app.callback4.ResultCallback

import app.comic.model.ContentStatResponse
import app.comic.model.EpisodeResponse
import app.comment.input.MultiResultCallback
import app.ui.text.UpdateErrorCorrectionIdCoroutine
import app.util2.ApiRequests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DraftFetchHandler(
    private val viewModel: DialogDraftViewModel,
    private val draft: EpisodeResponse.EpisodeData
) : (ContentStatResponse?) -> Unit {
    override fun invoke(res: ContentStatResponse?) {
        if (ApiRequests.isSuccessResponse(res)) {
            viewModel.updateResult.setValue(res)
            res?.let { response ->
                with(viewModel) {
                    // 尚无章节时先创建草稿 id，否则更新已有 id
                    response.data?.let {
                        if (episodeId == 0) {
                            // with(viewModel) makes episodeId and contentId refer to the view
                            // model's fields; MultiResultCallback gets the response and the value
                            // 1.
                            createDraftId(MultiResultCallback(viewModel, response, 1) as ResultCallback<Int>)
                        } else {
                            // Uses a new scope that is not tied to the view model, passing the
                            // content id, this draft's id and the returned data's id.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = UpdateErrorCorrectionIdCoroutine(contentId.toLong(), draft.id, it.id)
                            )
                        }
                    }
                }
            }
        } else {
            viewModel.updateResult.setValue(ContentStatResponse())
        }
    }
}
