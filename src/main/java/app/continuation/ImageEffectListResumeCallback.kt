/*
 * Delivers a successful ImageEffectListResultModel to the suspended coroutine inside a
 * SafeExecutor runner labelled Continuation.safeResume. The continuation type is non-null, so
 * success always carries a model, unlike the failure path.
 */
package app.continuation

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import mobi.renvitec.community.audio.resource.ImageEffectListResultModel

class ImageEffectListResumeCallback(private val continuation: Continuation<ImageEffectListResultModel>) :
    RequestBuilder.ItemListener<ImageEffectListResultModel> {

    override fun onSuccess(result: ImageEffectListResultModel) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(result)
        }
    }
}
