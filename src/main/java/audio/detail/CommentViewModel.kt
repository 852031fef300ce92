/*
 * Pages through the comments of one content id and publishes them as LiveData for the screen.
 * fetchData runs a request on the IO dispatcher, then switches to the main thread to store the
 * returned page and either replace or extend the comment list. commentPage is the shared cursor:
 * its nextPage picks the next request, and its hasMore gates further calls. Setting it back to
 * null restarts from page 0. contentId must be set before the first fetch, and fetchJob keeps
 * requests from overlapping.
 */
package audio.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adapter.LoadStatus
import app.comment3.Comment
import app.comment3.CommentThreadPage
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 音频详情评论的ViewModel
 */
class CommentViewModel(application: Application) : AndroidViewModel(application) {
    val tag = "CommentViewModel"

    val loadState = MutableLiveData<LoadStatus>()

    val comments = MutableLiveData<List<Comment>>()
    var commentCount = MutableLiveData(0) // 评论总数

    var commentPage: CommentThreadPage? = null

    var contentId: String = ""
    var fetchJob: Job? = null

    /**
     * 获取评论数据
     */
    fun fetchData() {
        // A null page means nothing is loaded yet or a reset happened, so the fetch goes ahead; a
        // loaded page reporting no more ends paging.
        if (commentPage != null && !commentPage!!.hasMore())
            return

        // A call made while a request is still running returns without starting another.
        if (fetchJob?.isActive == true) return

        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            // With no page loaded the request asks for page 0; otherwise it uses the server-given
            // next page.
            val page = commentPage?.nextPage ?: 0
            val params = mutableMapOf(
                "content_id" to contentId,
                "type" to "1",
                "page" to page.toString()
            )
            val result = try {
                // Suspends until the continuation passed to ResponseCallback2 is resumed; an
                // exception resumed into it is caught below.
                suspendCoroutine<CommentThreadPage> { cont ->
                    ApiRequests.getJson(
                        "/api/postComments/index",
                        params,
                        ResponseCallback2(cont),
                        CommentThreadPage::class.java
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // setValue must run on the main thread, hence the switch.
                withContext(Dispatchers.Main) {
                    // 首页以外加载失败时显示错误状态
                    if (page != 0) loadState.setValue(LoadStatus.Error)
                }
                return@launch
            }

            // postValue may be called off the main thread, unlike the setValue calls below.
            commentCount.postValue(result.commentCount)
            withContext(Dispatchers.Main) {
                // Stored on the main thread, so the next fetchData reads this page's nextPage and
                // hasMore.
                commentPage = result

                result.data?.let { callbackData ->
                    if (page == 0) comments.setValue(callbackData)
                    else {
                        // For example, 20 shown plus 20 fetched gives a new list of 40, set as a
                        // fresh object.
                        val currentAmtList = comments.value?.toMutableList() ?: ArrayList()
                        currentAmtList.addAll(callbackData)
                        comments.setValue(currentAmtList)
                    }
                }

                // A nextPage of 0 marks the last page.
                loadState.setValue(if (result.nextPage == 0) LoadStatus.NoMore else LoadStatus.Loading)
            }
        }
    }
}
