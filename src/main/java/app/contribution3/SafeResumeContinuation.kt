/*
 * Turns a MedalListResponse callback into the resumption of a suspended coroutine. Each response
 * resumes the continuation through SafeExecutor, and a successful one is also stored in the view
 * model's medals LiveData.
 */
package app.contribution3

import app.diagnostics2.SafeResumeAction
import app.event.MedalListResponse
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class SafeResumeContinuation(
    val continuation: Continuation<MedalListResponse>,
    private val viewModel: ContributionViewModel
) : ApiRequests.ResponseListener<MedalListResponse> {

    override fun onResponse(result: MedalListResponse?, code: Int, headers: Map<String, List<String>>?) {
        val contributionResult = result as MedalListResponse?
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, contributionResult))

        if (ApiRequests.isSuccessResponse(contributionResult)) {
            // Setting value on LiveData requires the main thread, so onResponse must be called
            // there.
            viewModel.medals.value = contributionResult
        }
    }
}
