/*
 * Turns a failed ImageEffectListResultModel request into a null result for the suspended caller.
 * The result, callOption and http header arguments are all discarded, so no error detail reaches
 * the coroutine.
 */
package app.continuation

import app.util2.ApiRequests
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import mobi.renvitec.community.audio.resource.ImageEffectListResultModel

class ImageEffectListFailureCallback(private val continuation: Continuation<ImageEffectListResultModel?>) :
    ApiRequests.ResponseListener<ImageEffectListResultModel> {
    override fun onResponse(result: ImageEffectListResultModel?, callOption: Int, http: Map<String, List<String>>?) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(null)
        }
    }
}
