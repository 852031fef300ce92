/*
 * Reacts to a server response by starting draft-id work only when the response succeeded and holds
 * data: a new draft id when episodeId is zero, otherwise UpdateErrorCorrectionIdCoroutine on IO
 * with the returned id. The wrapped listener is then called for every response, failed or null
 * ones included.
 */
package app.beldavik.draft

import app.callback4.ResultCallback

import app.comic.model.ContentStatResponse
import app.ui.text.UpdateErrorCorrectionIdCoroutine
import app.util2.ApiRequests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DraftUpdateListener(
    val listener: ApiRequests.ResponseListener<in ContentStatResponse>,
    val viewModel: DialogDraftViewModel,
) : (ContentStatResponse?) -> Unit {

    override operator fun invoke(response: ContentStatResponse?) {
        if (ApiRequests.isSuccessResponse(response) && response != null) {
            viewModel.apply {
                response.data?.apply {
                    if (episodeId == 0) {
                        // ActionResultCallback gets the response and 0, where DraftFetchHandler
                        // passes 1 to MultiResultCallback.
                        createDraftId(ActionResultCallback(viewModel, response, 0) as ResultCallback<Int>)
                    } else {
                        CoroutineScope(Dispatchers.IO).launch(
                            block = UpdateErrorCorrectionIdCoroutine(contentId.toLong(), episodeId.toLong(), id)
                        )
                    }
                }
            }
        }
        // Runs right after the draft-id work is launched, so the listener can fire before that
        // work finishes.
        listener.onResponse(response, 0, null)
    }
}
