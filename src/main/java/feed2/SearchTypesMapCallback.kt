/*
 * Adapts an ApiRequests listener to a coroutine awaiting search types. onResponse ignores the
 * received model, code and headers, and hands the continuation with null to a SafeResumeAction.
 */
package feed2

import app.diagnostics2.SafeResumeAction
import app.util2.ApiRequests
import app.util2.SafeExecutor
import mobi.renvitec.home.base.model.SearchTypesResultModel
import kotlin.coroutines.Continuation

class SearchTypesMapCallback<T> (
    val continuation: Continuation<List<SearchTypesResultModel.TypeItem>?>
) : ApiRequests.ResponseListener<SearchTypesResultModel> {

    override fun onResponse(result: SearchTypesResultModel?, code: Int, headers: Map<String, List<String>>?) {
        SafeExecutor.getInstance().execute("Continuation.safeResume", SafeResumeAction(continuation, null))
    }
}
