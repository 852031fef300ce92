/*
 * Hands a successful BgmListResultModel to the suspended coroutine by resuming its continuation.
 * The resume runs inside the same SafeExecutor runner, labelled Continuation.safeResume, that the
 * failure listeners use.
 */
package app.continuation

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import mobi.renvitec.community.audio.resource.BgmListResultModel

class BgmListResumeCallback(private val continuation: Continuation<BgmListResultModel>) :
    RequestBuilder.ItemListener<BgmListResultModel> {

    override fun onSuccess(result: BgmListResultModel) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(result)
        }
    }
}
