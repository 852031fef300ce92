/*
 * Pairs a response with its headers; hasValue defers to ApiRequests.isSuccessResponse on the held
 * value.
 */
package app.diagnostics2

import app.callbacks3.BaseResponse
import app.util2.ApiRequests

class ResultWrapper<T : BaseResponse>(
    val value: T? = null,
    code: Int = 0,
    val headers: Map<String, List<String>>? = null
) {
    fun hasValue(): Boolean {
        return ApiRequests.isSuccessResponse(value)
    }
}
