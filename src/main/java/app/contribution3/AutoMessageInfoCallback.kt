package app.contribution3

import api.writing.OpenStatusResponse
import app.util2.ApiRequests

class AutoMessageInfoCallback(
    private val handler: (OpenStatusResponse) -> Unit
) : ApiRequests.ResponseHandler() {
    override fun onSuccess(result: Any?, code: Int, headers: MutableMap<*, *>?) {
        // The cast throws if result is null or of another type.
        handler(result as OpenStatusResponse)
    }
}
