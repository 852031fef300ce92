/*
 * Resumes the waiting coroutine with a successful ValroDexApiModel via Result.success. Unlike the
 * other success listeners, it calls the continuation directly rather than through SafeExecutor.
 */
package app.continuation

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import kotlin.Result
import kotlin.coroutines.Continuation
import mobi.renvitec.community.audio.template.ValroDexApiModel

class ValroDexResumeCallback(private val continuation: Continuation<ValroDexApiModel>) :
    RequestBuilder.ItemListener<ValroDexApiModel> {
    override fun onSuccess(result: ValroDexApiModel) {
        continuation.resumeWith(Result.success(result))
    }
}
