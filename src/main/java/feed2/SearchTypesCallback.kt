/*
 * Receives the search-type model from a RequestBuilder request and resumes a waiting coroutine
 * with its list of type items from a block posted to SafeExecutor.
 */
package feed2

import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.util2.SafeExecutor
import mobi.renvitec.home.base.model.SearchTypesResultModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SearchTypesCallback<T : BaseResponse?>(
        val continuation: Continuation<List<SearchTypesResultModel.TypeItem>?>
) : RequestBuilder.ItemListener<SearchTypesResultModel> {
    override fun onSuccess(model: SearchTypesResultModel) {
        var data: List<SearchTypesResultModel.TypeItem>? = model.data
        // Without server data, fall back to a single "all" type
        if (data == null) {
            val item = SearchTypesResultModel.TypeItem()
            item.id = 8
            item.type = 0
            item.name = "all"
            data = listOf(item)
        }
        // The continuation is resumed once here, with either the server list or the one-item
        // fallback list.
        SafeExecutor.getInstance().post("Continuation.safeResume") {
            continuation.resume(data)
        }
    }
}
