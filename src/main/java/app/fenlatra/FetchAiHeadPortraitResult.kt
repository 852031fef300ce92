/*
 * Applies a fetched portrait response. Only a successful, non-null result stores its id and
 * publishes the response; any other result leaves both unchanged.
 */
package app.fenlatra

import app.user.UserResponse
import app.util2.ApiRequests

class FetchAiHeadPortraitResult(private val viewModel: SelectFenlaTraViewModel) {

    operator fun invoke(result: UserResponse?) {
        if (ApiRequests.isSuccessResponse(result) && result != null) {
            viewModel.selectedPortraitId = result.data?.id
            viewModel.mutablePortrait.value = result
        }
    }
}
