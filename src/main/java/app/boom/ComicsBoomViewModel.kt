/*
 * Holds observable state for a comic's boom screen and loads its history pages. fetchBoomHistories
 * sends comicBoomId and page as string query values to the history endpoint and passes the parsed
 * BoomListResponse to a ResponseHandler built with this view model.
 */
package app.boom

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.boom2.BoomListResponse.BoomItem
import app.boom2.BoomListResponse
import app.fiction.model.ExpressionResponse.ExpressionData
import app.util2.ApiRequests
import app.contribution3.ResponseHandler

class ComicsBoomViewModel : ViewModel() {
    @JvmField val boomSummary = MutableLiveData<ExpressionData>()
    @JvmField val boomDetail = MutableLiveData<BoomListResponse>()
    val boomDetailResult = MutableLiveData<BoomItem>()
    /**
     * Starts at 2 until a caller assigns another id.
     */
    var comicBoomId: Int = 2
    var page: Int = 0
    val histories = MutableLiveData<BoomHistory>()
    val bookName = MutableLiveData<String>()
    val selectedIds = MutableLiveData<ArrayList<Long>>()
    val pageCount = MutableLiveData<Int>()
    val boomTitle = MutableLiveData<String>()

    fun fetchBoomHistories() {
        // A negative page stops the request, so setting page below zero halts further history
        // loads.
        if (page < 0) return
        ApiRequests.getJson(
            "/api/v2/renvitec-api/comics-boom-interactive/getBoomHistories",
            mapOf(
                Pair("comic_boom_id", comicBoomId.toString()),
                Pair("page", page.toString())
            ),
            ResponseHandler(this, 3),
            BoomListResponse::class.java
        )
    }

    inner class BoomHistory {
        @JvmField var description: String? = null
        @JvmField var timestamp: Long = 0
        @JvmField var name: String? = null
    }
}
