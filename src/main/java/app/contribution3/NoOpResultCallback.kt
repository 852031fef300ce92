/*
 * A response handler that ignores both a successful and an empty response.
 */
package app.contribution3

import app.callbacks3.BaseResponse
import app.util2.ApiRequests

class NoOpResultCallback : ApiRequests.ResponseHandler<BaseResponse>() {
    override fun onSuccess(result: BaseResponse?, code: Int, headers: Map<String, List<String>>?) = Unit

    override fun onEmpty(code: Int, headers: Map<String, List<String>>?) = Unit
}
