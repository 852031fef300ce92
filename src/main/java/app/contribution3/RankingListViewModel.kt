/*
 * Loads the ranking list: loadRankingList copies the optional params and issues a GET to the
 * ranking endpoint. The response goes to DispatchCallback, built with this model and the value 2.
 */
package app.contribution3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.writing.RankingBoard
import app.util2.ApiRequests
import app.contribution6.DispatchCallback

class RankingListViewModel : ViewModel() {
    @JvmField val rankingListLiveData = MutableLiveData<List<RankingBoard.RankEntry>>()
    @JvmField val rankingItemLiveData = MutableLiveData<RankingBoard.RankEntry>()
    @JvmField var page = 0

    fun loadRankingList(params: Map<String, String>?) {
        val callback = DispatchCallback(this, 2)
        // Copying turns a null map into an empty parameter set and keeps later changes to the
        // caller's map out of the request.
        val requestParams = HashMap<String, String>()
        if (params != null) {
            requestParams.putAll(params)
        }
        // DispatchCallback serves several responses, so it is handed on as this request's typed listener.
        @Suppress("UNCHECKED_CAST")
        ApiRequests.getJson("/api/v2/novel/writingRoom/rankingList", requestParams, callback as ApiRequests.ResponseListener<RankingBoard>, RankingBoard::class.java)
    }
}
