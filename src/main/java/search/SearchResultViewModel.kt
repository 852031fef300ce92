/*
 * Holds the state of one search results screen and runs paged keyword searches, posting the
 * responses to LiveData. reload goes back to page 0 and searches the stored keyword again.
 * loadNextPage moves page forward only when the last page result shows more pages, and then
 * searches again. search chooses the authors endpoint or the content list endpoint. It posts the
 * keyword and response pair to results and the bare response to pageResult, which hasNextPage
 * reads. The view model also reports the chosen tab and the keyword title to the backend.
 */
package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callback2.EventRouter
import app.coroutine.BaseViewModel
import app.diagnostics2.SearchResultReporter
import app.fiction.model.SearchResponse
import app.util2.ApiRequests
import app.util2.ResultState
import app.util2.ResultState.DataState
import app.util2.ResultState.EmptyState
import app.util2.AbilityConfig
import content.type.ContentTypeNames

class SearchResultViewModel:BaseViewModel() {

    /**
     * 搜索模式
     */
    var searchMode: Int = 0

    /**
     * Page index that starts at 0; isFirstPage checks for 0, and the value is sent as the page
     * parameter.
     */
    @Volatile
    var page = 0

    @set:JvmName("setIsLoadingValue")
    var isLoading = false

    val resultsLiveData = MutableLiveData<Pair<String,SearchResponse?>>()
    val results : LiveData<Pair<String,SearchResponse?>> = resultsLiveData

    var keyword: String? = null

    var forceSearchTitle = false

    val pageResult = MutableLiveData<SearchResponse>()
    val pageResultLive: LiveData<SearchResponse> = pageResult

    val loadingState = MutableLiveData<Boolean>()
    val loadingStateLive: LiveData<Boolean> = loadingState

    @JvmField
    val endReached = MutableLiveData<Boolean>()
    val endReachedLive: MutableLiveData<Boolean> = endReached

    /**
     * -100 means no type filter, and search then sends no type parameter.
     */
    var contentType = -100

    fun isFirstPage() = page == 0

    /** Back to the first page, searching the current keyword again; nothing is sent without one. */
    fun reload() {
        page = 0
        keyword?.let { search(it) }
    }

    fun hasNextPage():Boolean{
        val r = pageResult.value?:return false
        // Reads the last posted page. For example, pageCount 3 at page 1 gives 2 > 1, so another
        // page exists; a nextPage above page also counts. With no page posted yet, the result is
        // false.
        return r.pageCount - 1 > page || r.nextPage > page
    }
    
    fun loadNextPage():ResultState<Unit?>{

        if (hasNextPage()){
            // page is raised before the search runs, so the request asks for the next page.
            page += 1
            // DataState holds null when no keyword is set, because no search is sent then.
            return DataState(keyword?.let { search(it) } )
        }else{
            return  EmptyState
        }
    }

    fun reportSearchTab(tabName:Int){

        val contentTypeName = ContentTypeNames.nameOf(contentType)

        SearchResultReporter.logSearchResult(tabName, contentTypeName,
            "搜索${contentTypeName}tab")
    }

    /**
     * 上报标题
     */
    fun reportTitle(){
        // Nothing is reported when no keyword is stored.
        val keyword = keyword?:return
        val callback = EventRouter(this, 0)
        ApiRequests.requestJson(
            "POST",
            "/api/content/reportContentTitle",
            null,
            hashMapOf("title" to keyword),
            callback
        )
    }

    fun search(keyword:String) {

        setLoading(true)

        val callbackHandler = object : ApiRequests.ResponseHandler<SearchResponse>() {
            override fun onEmpty(
                statusCode: Int,
                errorHeader: MutableMap<String, MutableList<String>>?
            ) {
                // An empty response still posts the keyword, paired with a null response, and
                // pageResult is left unchanged.
                resultsLiveData.postValue(keyword to null)
            }

            override fun onSuccess(
                reps: SearchResponse,
                statusCode: Int,
                errorHeader: MutableMap<String, MutableList<String>>
            ) {
                resultsLiveData.postValue(keyword to reps)
                // The page itself goes to the result lists, which append or replace by page.
                pageResult.postValue(reps)
            }
        }

        // Each field is read once here, so all parameters built below come from the same moment;
        // page is volatile and may change on another thread.
        val localSearchMode = searchMode
        val localContentType = contentType
        val localSearchForceTitle = forceSearchTitle
        val localPage = page

        // The authors endpoint is used only in mode 10 and only in the new search mode. Otherwise
        // the content list is searched.
        if (AbilityConfig.getBoolean("app_setting.search_mode_new", false) && localSearchMode == 10) {

            ApiRequests.getJson(
                "/api/v2/sample-api/serach/authors",
                hashMapOf("keyword" to keyword).also {
                    // The authors search sends only keyword and page; the type and force-title
                    // settings are ignored.
                    it["page"] = localPage.toString()
                },
                callbackHandler, SearchResponse::class.java
            )

        } else {
            val map = hashMapOf("word" to keyword)

            if (localContentType != -100){
                map["type"] = localContentType.toString()
            }
            if(localSearchForceTitle){
                // Sent as the string "true" only when the flag is set; otherwise the parameter is
                // omitted.
                map["force_search_title"] = true.toString()
            }
            // page is sent unchanged, so the first request sends 0.
            map["page"] = localPage.toString()

            ApiRequests.getJson(
                "/api/content/list",
                map,
                callbackHandler, SearchResponse::class.java
            )
        }

    }
}
