/*
 * Loads the first-release works list one page at a time and publishes each page through works.
 * hasMore becomes false once the server reports no next page. fetchWorks wraps the callback-based
 * request in a coroutine run by launchWithUiState, and page carries the cursor between calls.
 */
package app.contribution3

import androidx.lifecycle.MutableLiveData
import api.writing.ArticlePage
import remote.ContributionRemoteSource
import app.contribution.data.ErrorResumeCallback
import app.contribution.data.SafeResumeCallback
import app.coroutine.BaseViewModel
import app.coroutine.UiState
import app.net.request.RequestBuilder
import kotlin.coroutines.suspendCoroutine

class FirstWorkListViewModel : BaseViewModel() {
    /**
     * Cursor sent as the page parameter; a value of 0 requests the first page.
     */
    private var page: Int = 0

    var worksLiveData = MutableLiveData<List<ArticlePage.Article>>()
    val works = worksLiveData

    var hasMoreLiveData = MutableLiveData<Boolean?>()
    val hasMore = hasMoreLiveData

    private val repository by lazy { ContributionRemoteSource() }

    /**
     * 获取首发作品列表
     */
    fun fetchWorks() {
        // Only the first page shows the full-screen loading and error views; later pages show just
        // an error toast on failure.
        val uiState = if (page == 0) {
            UiState(isShowLoadingView = true, isShowErrorToast = true, isShowErrorView = true)
        } else {
            UiState(isShowErrorToast = true)
        }

        launchWithUiState(uiState, {
            suspendCoroutine { continuation ->
                val options = RequestBuilder.Options()
                options.withParam("page", page)
                val request = options.execute(
                    "GET", "/api/v2/sample-api/extra/firstReleaseContent",
                    ArticlePage::class.java
                )
                request.successListener = SafeResumeCallback(repository, continuation)
                request.responseListener = ErrorResumeCallback(continuation)
            }
        }, { data ->
            worksLiveData.value = data.data
            val nextPage = data.nextPage
            // A nonzero nextPage becomes the page for the next fetchWorks call; 0 ends the list and leaves page as
            // it is.
            if (nextPage != 0) {
                page = nextPage
            } else {
                hasMoreLiveData.postValue(false)
            }
        })
    }
}
