package feed2

import androidx.appcompat.view.menu.a_2
import app.util2.ApiRequests
import app.util2.SafeExecutor
import mobi.renvitec.home.base.model.SearchTypesResultModel
import kotlin.coroutines.Continuation

class SearchTypesMapCallback<T> (
    val continuation: Continuation<List<SearchTypesResultModel.TypeItem>?>
) : ApiRequests.ResponseListener<SearchTypesResultModel> {

    /**
     * The result is never read, so null is handed over whatever the response holds.
     */
    override fun onResponse(result: SearchTypesResultModel?, code: Int, headers: Map<String, List<String>>?) {
        a_2.j(continuation, null, SafeExecutor.getInstance(), "Continuation.safeResume")
    }
}
