package app.contribution3

import app.callbacks3.BaseResponse
import app.diagnostics2.DebugLog
import app.net.request.RequestBuilder
import app.util2.ApiRequests

/**
 * Response of UserCorrectViewModel.clearAll's clearCorrections request: logged with its status.
 */
internal object ClearAllErrorLog : ApiRequests.ResponseListener<BaseResponse> {
    override fun onResponse(t: BaseResponse?, i: Int, map: Map<String, List<String>>?) {
        DebugLog.d("clearCorrections") { "status $i, ${t?.message}" }
    }
}

/**
 * Item listener of the same request: logs the response it is handed.
 */
internal object ClearAllSuccessListener : RequestBuilder.ItemListener<BaseResponse> {
    override fun onSuccess(error: BaseResponse) {
        DebugLog.d("clearCorrections") { "done: ${error.message}" }
    }
}
