/*
 * Posts whether the submit response counts as a success, so a failure is published as false rather
 * than skipped.
 */
package app.fenlatra

import app.callbacks3.BaseResponse
import app.util2.ApiRequests

class SubmitAiHeadPortraitResult(private val viewModel: SelectFenlaTraViewModel) {

    operator fun invoke(result: BaseResponse?) {
        ApiRequests.isSuccessResponse(result).let {
            viewModel.mutableSubmitted.value = it
        }
    }

}
