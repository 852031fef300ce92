/*
 * Resumes the delete-record coroutine with the parsed item on success; the type bound on T lets
 * the item pass through unchanged.
 */
package app.passport.vm

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.diagnostics2.safeResume
import kotlin.coroutines.Continuation

class RecordDeleteSuccessListener<T : BaseResponse>(private val continuation: Continuation<BaseResponse?>) : RequestBuilder.ItemListener<T> {
    override fun onSuccess(data: T) {
        continuation.safeResume(data)
    }
}
