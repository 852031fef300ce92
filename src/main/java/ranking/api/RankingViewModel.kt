/*
 * Holds ranking-screen state as LiveData: the filter response, the loading and no-data flags, the
 * chosen filter, and paging flows cached by key. loadFilters raises the loading flag and issues a
 * GET for the filter list, handing the reply to separate success and failure handlers.
 */
package ranking.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import app.contentdetail.viewmodel.ResultDispatcher2
import app.contribution3.ResultHandler
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import kotlinx.coroutines.flow.Flow
import app.ranking3.RankEntry
import app.ranking3.RankingFilterResponse
import app.ranking3.RankingPageResponse

class RankingViewModel : ViewModel() {

    @JvmField
    var pageSource: String? = null
    @JvmField
    val rankingList = MutableLiveData<RankingFilterResponse>()
    @JvmField
    val loading = MutableLiveData<Boolean>()
    @JvmField
    var selectedFilter: RankEntry? = null

    @JvmField
    val noData = MutableLiveData<Boolean>()
    /**
     * LinkedHashMap keeps flows in insertion order, so iteration follows the order keys were
     * added.
     */
    val pagesByKey: MutableMap<String, Flow<PagingData<RankingPageResponse.RankingItem>>> = LinkedHashMap()

    fun loadFilters() {
        // Assigned with value, so loadFilters must be called on the main thread.
        loading.value = true
        val request = RequestBuilder.Options()
            .execute("GET", "/api/rankings/newFilters", RankingFilterResponse::class.java)
        // ResultDispatcher2 case 1 picks the selected filter and publishes the list; ResultHandler
        // case 3 handles a failed reply.
        @Suppress("UNCHECKED_CAST")
        request.successListener = ResultDispatcher2(this, 1) as RequestBuilder.ItemListener<RankingFilterResponse>
        @Suppress("UNCHECKED_CAST")
        request.responseListener = ResultHandler(this, 3) as ApiRequests.ResponseListener<RankingFilterResponse>
    }

}
