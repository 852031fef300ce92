package app.contribution3

import app.diagnostics2.SafeResumeAction
import app.event.MedalListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class SafeResumeContinuation<T>(
    val continuation: Continuation<MedalListResponse>,
    private val viewModel: ContributionViewModel
) : ApiRequests.ResponseListener {

    override fun onResponse(result: Any?, code: Int, headers: Map<*, *>?) {
        // A null result passes this cast; any other non-MedalListResponse type throws
        // ClassCastException.
        val contributionResult = result as MedalListResponse?
        SafeExecutor.getInstance().runSafety("Continuation.safeResume", SafeResumeAction(continuation, contributionResult))

        // The continuation is resumed on failure too; medals change only on success.
        if (ApiRequests.isSuccessResponse(contributionResult)) {
            viewModel.medals.value = contributionResult
        }
    }
}
