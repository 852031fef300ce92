/*
 * Adapts an API response handler to a plain function: on success it casts the decoded
 * OpenStatusResponse to non-null, so a null result fails the cast, and passes it to the handler.
 */
package app.contribution3

import api.writing.OpenStatusResponse
import app.util2.ApiRequests

class AutoMessageInfoCallback(
    private val handler: (OpenStatusResponse) -> Unit
) : ApiRequests.ResponseHandler<OpenStatusResponse>() {
    override fun onSuccess(result: OpenStatusResponse?, code: Int, headers: Map<String, List<String>>?) {
        handler(result as OpenStatusResponse)
    }
}
