/*
 * Links a RequestBuilder.ItemListener to a continuation typed UserResponse. onSuccess casts the
 * data to UserResponse, so any other BaseResponse subtype throws ClassCastException before
 * SafeResumeAction runs.
 */
package app.passport.vm

import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import app.model.profile.UserResponse
import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import kotlin.coroutines.Continuation

class ContinuationModelCallback<T : BaseResponse>(
    private val continuation: Continuation<UserResponse>
) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(data: T) {
        val resultModel = data as UserResponse
        SafeExecutor.createRethrowRunner().execute("Continuation.safeResume", SafeResumeAction(continuation, resultModel))
    }
}
