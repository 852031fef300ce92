/*
 * Delivers a successful MusicInstrumentResultModel to the suspended coroutine inside a
 * SafeExecutor runner labelled Continuation.safeResume. The continuation type is non-null, so
 * success always carries a model, unlike the failure path.
 */
package app.continuation

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import mobi.renvitec.community.audio.resource.MusicInstrumentResultModel

class MusicInstrumentResumeCallback(private val continuation: Continuation<MusicInstrumentResultModel>) :
    RequestBuilder.ItemListener<MusicInstrumentResultModel> {

    override fun onSuccess(result: MusicInstrumentResultModel) {
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume") {
            continuation.resume(result)
        }
    }
}
