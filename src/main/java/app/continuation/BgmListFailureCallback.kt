/*
 * Resumes a coroutine suspended on a BgmListResultModel with null when the request fails. The
 * result, callOption and http headers passed in are all ignored.
 */
package app.continuation

import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import mobi.renvitec.community.audio.resource.BgmListResultModel

class BgmListFailureCallback(private val continuation: Continuation<BgmListResultModel?>) :
    ApiRequests.ResponseListener<BgmListResultModel> {
    override fun onResponse(result: BgmListResultModel?, callOption: Int, http: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(null)
        }
    }
}
