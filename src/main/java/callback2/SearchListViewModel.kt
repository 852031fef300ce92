/*
 * Keeps the search screen's state in LiveData and fills it from the network through a lazily built
 * SearchRepository. Each fetch method starts a coroutine, runs its request off the main thread or
 * waits for a callback, then writes the result to a LiveData that screens observe. Null or empty
 * results leave the previous value in place. The keyword, filter, page number and loading flag are
 * plain state set by callers. isLoading and pageNumber give writable access to the same objects
 * behind isLoadingLive and pageNumberLive.
 */
package callback2

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutine.BaseViewModel
import app.feed.model.CategoryListResponse
import app.fiction.model.SearchResponse
import app.search2.SearchRepository
import app.util2.ApiRequests
import feed2.SearchRemoteDataSource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.renvitec.home.base.model.SearchTypesResultModel

class SearchListViewModel : BaseViewModel() {
    /**
     * Built on the first getRepository call, then reused by every fetch.
     */
    private val repository : Lazy<SearchRepository> = lazy {SearchRepository(SearchRemoteDataSource()) }

    private val _keyword = MutableLiveData<String>()
    val keywordLive: LiveData<String> = _keyword

    val selectedFilter = MutableLiveData<SearchResponse.SearchResultItem>()

    var typeItems: MutableLiveData<List<SearchTypesResultModel.TypeItem>> =
        MutableLiveData()

    private val _isLoading = MutableLiveData<Boolean?>()
    val isLoadingLive: LiveData<Boolean?> = _isLoading

    /** Writable form of isLoadingLive, for the result pages that end the shared loading state. */
    val isLoading: MutableLiveData<Boolean?> get() = _isLoading

    // 排行榜筛选参数，由fetchSearchRankingFilters加载
    private val _autoCompleteResults = MutableLiveData<List<Triple<String, String, HashMap<String, String>>>>()
    val autoCompleteResultsLive: LiveData<List<Triple<String, String, HashMap<String, String>>>> = _autoCompleteResults

    /**
     * Carries the keyword with its response, so an observer can tell which query a late reply
     * belongs to.
     */
    private val _autoCompleteResult = MutableLiveData<Pair<String,CategoryListResponse>>()
    val autoCompleteResultLive: LiveData<Pair<String,CategoryListResponse>> = _autoCompleteResult

    private val _pageNumber = MutableLiveData<Int>()
    val pageNumberLive: LiveData<Int> = _pageNumber

    /** Writable form of pageNumberLive, for the result pages that switch the page. */
    val pageNumber: MutableLiveData<Int> get() = _pageNumber

    /**
     * Plain fields, not LiveData: changing them notifies no observer.
     */
    var isSearchEnabled = true

    var hasMore: Boolean = false

    /**
     * Null before any setKeyword and after clearKeyword.
     */
    fun getKeyword(): String? {
        return _keyword.value
    }

    fun getRepository(): SearchRepository {
        return repository.value
    }

    fun clearKeyword() {
        _keyword.value = null
    }

    fun setKeyword(newKeyword: String) {
        _keyword.value = newKeyword
    }

    fun fetchAutoComplete(keyword: String) {
        // The block suspends until the response listener resumes the continuation. If it never
        // resumes, the result is never set.
        launchUI(block = {
            // creates the repository on first use
            getRepository().api
            val result = suspendCoroutine<CategoryListResponse?> { continuation ->
                ApiRequests.get(
                    "/api/search/autoCompleteV2",
                    hashMapOf("word" to keyword),
                    { response: CategoryListResponse?, _, _ -> continuation.resume(response) },
                    CategoryListResponse::class.java
                )
            }
            result?.let {
                // A null response is dropped, so the last result stays; the pair uses the keyword
                // captured when the call began.
                _autoCompleteResult.value = Pair(keyword,it)
            }
        })
    }

    fun fetchSearchRankingFilters() {
        viewModelScope.launch {
            // The repository call runs on the IO dispatcher; the assignment after it runs back on
            // the scope's main dispatcher, as setting value requires.
            val params = withContext(Dispatchers.IO) {
                getRepository().fetchSearchRankingParams()
            }
            _autoCompleteResults.value = params
        }
    }

    /**
     * uri must not be null: the !! inside the IO block throws otherwise.
     */
    fun fetchTabs(uri: Uri?, newMode: Boolean) {
        launchUI(block = {
            val data = withContext(Dispatchers.IO) { getRepository().fetchTabs(uri!!, newMode) }
            val items = data.takeIf { !it.isNullOrEmpty() }
            if (items != null) {
                // Only a non-empty list replaces typeItems; a null or empty result keeps the old
                // items.
                typeItems.value = items
            }
        })
    }

    fun selectFilter(filter: SearchResponse.SearchResultItem){
        selectedFilter.value = filter
    }
}
