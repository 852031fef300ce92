/*
 * Posts a block request for the view model's content id and returns true when the request reports
 * true, or null otherwise.
 */
package content.block

import app.util2.ResultState

class BlockAction(private val viewModel:ContentBlockViewModel) {
    suspend fun invoke(): Boolean? {
        val result: ResultState<Boolean> = when(viewModel.requestClient.postUgcContent(viewModel.contentId, "/api/v2/renvitec-api/userUgcBlacklist/block")){
            true -> ResultState.DataState(true)
            else -> ResultState.EmptyState
        }
        return when(result){
            is ResultState.EmptyState -> null
            is ResultState.DataState -> result.value
        }
    }

}
