/*
 * Posts an unblock request for the view model's content id and returns false on success, since the
 * content is then unblocked, or null otherwise.
 */
package content.block

import app.util2.ResultState

class UnblockAction(private val viewModel:ContentBlockViewModel) {
    suspend fun invoke(): Boolean? {
        val result: ResultState<Boolean> = when(viewModel.requestClient.postUgcContent(viewModel.contentId, "/api/v2/renvitec-api/userUgcBlacklist/unBlock")){
            true -> ResultState.DataState(false)
            else -> ResultState.EmptyState
        }
        return when(result){
            is ResultState.EmptyState -> null
            is ResultState.DataState -> result.value
        }
    }

}
