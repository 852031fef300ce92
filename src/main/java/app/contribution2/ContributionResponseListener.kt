package app.contribution2

import androidx.appcompat.view.menu.a_2
import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation

class ContributionResponseListener<T>(
    private val continuation: Continuation<ContributionResponse>
) : ApiRequests.ResponseListener<ContributionResponse> {

    /**
     * The data, call code and headers are ignored. Only null is passed with the continuation.
     */
    override fun onResponse(data: ContributionResponse?, callCode: Int, headers: Map<*, *>?) {
        a_2.j(continuation, null, SafeExecutor.createRethrowRunner(), "Continuation.safeResume")
    }
}
