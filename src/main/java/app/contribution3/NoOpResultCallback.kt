package app.contribution3

import app.util2.ApiRequests

class NoOpResultCallback : ApiRequests.ResponseHandler() {
    /**
     * Drops both success and empty results, for calls whose outcome is not needed.
     */
    override fun onSuccess(result: Any?, code: Int, headers: MutableMap<*, *>?) = Unit

    override fun onEmpty(code: Int, headers: MutableMap<*, *>?) = Unit
}
