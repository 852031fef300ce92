package ranking.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.contentdetail.viewmodel.ResultDispatcher2
import app.contribution3.ResultHandler
import app.net.request.RequestBuilder
import app.ranking3.RankingEntry
import app.ranking3.RankingFilterResponse
import app.ranking3.RankingPageResponse

class RankingViewModel : ViewModel() {

    var pageSource: String? = null
    val rankingList = MutableLiveData<RankingFilterResponse>()
    val loading = MutableLiveData<Boolean>()
    var selectedFilter: RankingEntry? = null

    val noData = MutableLiveData<Boolean>()
    /**
     * LinkedHashMap keeps keys in insertion order, so iterating over it visits pages in the order
     * they were added.
     */
    val pagesByKey: MutableMap<String, z9.f_2<c0.i1_2<RankingPageResponse.RankingItem>>> = LinkedHashMap()

    fun loadFilters() {
        // Loading is raised before the request starts, and nothing in this method clears it again.
        loading.value = true
        val request = RequestBuilder.Options()
            .execute("GET", "/api/rankings/newFilters", RankingFilterResponse::class.java)
        request.successListener = ResultHandler(this, 1)
        request.failureListener = ResultDispatcher2(this, 3)
    }

}
