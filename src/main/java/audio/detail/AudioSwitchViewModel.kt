/*
 * Drives swiping through a list of audio posts by keeping an ordered id list, the index of the
 * shown post, and preloaded neighbour states. loadPage fetches pages of ids and drops ones already
 * seen. On the first page it inserts the shown post in the middle, then preloads both neighbours;
 * later pages are appended or prepended. loadNext and loadPre turn neighbour ids into states
 * through loadPostDetail, which chains a post-info request and a detail request. reportSwitch and
 * reportStayDuration share stayStartTime and stayDuration to emit dwell-time events, and the timer
 * restarts after each report.
 */
package audio.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.continuation.ModelResumeCallback
import app.continuation.ModelResumeOnError
import app.continuation.PageResumeCallback
import app.continuation.PageResumeOnError
import app.continuation.PagedResponse
import app.feed.model.CommentItemResponse
import app.net.request.RequestBuilder
import audio.template.loader.ModelCallbackAdapter
import audio.template.loader.ResumeSafeAction
import handler.WorkerHelper
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.community.audio.template.ValroDexDetailApiModel
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel
import mobi.renvitec.community.audio.template.TemplateSuccessCallback

class AudioSwitchViewModel : ViewModel() {
    val logTag: String = "AcSwitchViewModel"

    /**
     * Ordered ids the user can move through; currentIndex points at the shown post within this
     * list.
     */
    val postIdList: ArrayList<Long> = ArrayList()
    var filterUserId: Long = 0
    /**
     * Every id already placed in postIdList, used to drop duplicates that arrive in later pages.
     */
    val loadedPostIds: HashSet<Long> = HashSet()

    val prefetchWindow = 5
    var currentIndex = 0

    /**
     * Page number for the next loadPage request; it stays 0 until the first page is handled, which
     * is how loadPage recognises the first page.
     */
    var nextPage = 0
    /**
     * Set once a page comes back shorter than countPerPage or fails; after that, loadPage returns
     * at once.
     */
    var reachedEnd = false

    /**
     * Neighbour states filled in the background by loadNext and loadPre; null until loaded, or
     * when loading fails.
     */
    var nextPost: PostDetailState? = null
    var prePost: PostDetailState? = null

    var stayStartTime = 0L
    var stayDuration = 0L
    /**
     * Only the first loadPostDetail call is reported as a direct load; every later call is
     * reported as a prefetch.
     */
    var firstLoad = true

    val currentPost = MutableLiveData<PostDetailState>()
    val switchDelayMillis = 500L    // wait before switching to a preloaded post


    fun getCurrentPostId() = currentPost.value?.post?.id ?: 0

    fun getCurrentUserId() = currentPost.value?.post?.user?.id ?: 0L

    /**
     * Fetches the post info, then the audio detail keyed by the post's extraBusinessId, and pairs
     * them; returns null if either request yields null. Both events are tagged with the shown
     * post's ids, not with originPostId.
     */
    suspend fun loadPostDetail(originPostId: Long): PostDetailState? {
        val loadStart = System.currentTimeMillis()
        val isPrefetch = !firstLoad
        firstLoad = false
        val currentPostId = getCurrentPostId()
        val currentUserId = getCurrentUserId()
        EventReporter.EventBuilder("TopicValroDexDetailStartLoad").also {
            it.put("post_id", currentPostId)
            it.put("page_user_id", currentUserId)
            it.put("state", if (isPrefetch) 1 else 0)
        }.build()
        var postState: PostDetailState? = null
        // Suspends until one of the listeners resumes the continuation; a null response skips the
        // detail request entirely.
        suspendCoroutine<CommentItemResponse?> { cont ->
            val request = RequestBuilder.Options().apply {
                withParam("id", originPostId)
            }.execute("GET", "/api/post/info", CommentItemResponse::class.java)
            request.successListener = PageResumeCallback<CommentItemResponse>(cont)
            request.responseListener = PageResumeOnError<CommentItemResponse>(cont)
        }?.commentItem?.let { it ->
            val bizId = it.extraBusinessId.toLong()
            postState = suspendCoroutine<ValroDexDetailResultModel?> { cont ->
                val safeCont = ResumeSafeAction(cont)
                val request = RequestBuilder.Options().apply {
                    withParam("id", bizId)
                }.execute("GET", "/api/v2/audio/tool/user_work/detail",
                    ValroDexDetailApiModel::class.java)
                request.successListener = TemplateSuccessCallback(safeCont, cont)
                request.responseListener = ModelCallbackAdapter(safeCont)
            }?.let { detailModel ->
                detailModel.mentionedUserInfo = it.mentionedUserInfo
                detailModel.originalPostId = originPostId
                PostDetailState(it, detailModel)
            }
        }
        val resultPostId = getCurrentPostId()
        val resultUserId = getCurrentUserId()
        val duration = System.currentTimeMillis() - loadStart
        val success = postState != null
        EventReporter.EventBuilder("TopicValroDexDetailLoadResult").also {
            it.put("post_id", resultPostId)
            it.put("page_user_id", resultUserId)
            it.put("duration", duration)
            it.put("is_success", success)
            it.put("state", isPrefetch)
        }.build()

        return postState
    }

    /**
     * nextDirection chooses whether a later page is appended (true) or prepended (false) to
     * postIdList; the first page ignores it.
     */
    fun loadPage(nextDirection: Boolean) {
        // no more pages to load
        if (reachedEnd) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val pageNo = nextPage
            val userId = filterUserId
            // post query
            val pageInfo = suspendCoroutine<PagedResponse?> { cont ->
                val request = RequestBuilder.Options().apply {
                    withParam("limit", 20)
                    withParam("type", 4)
                    withParam("page", pageNo)
                    withParam("defined_type", "hot")
                    if (userId > 0) {
                        withParam("user_id", userId)
                    }
                }.execute("GET", "/api/post/list", PagedResponse::class.java)
                request.successListener = ModelResumeCallback<PagedResponse>(cont)
                request.responseListener = ModelResumeOnError<PagedResponse>(cont)
            }
            pageInfo?.data?.let { rawPostList ->
                reachedEnd = pageInfo.countPerPage > rawPostList.size
                // remove duplicates
                val loaded = HashSet<Long>()
                // Drops ids seen before and repeats within this page: ids [7, 3, 7], with 3
                // already loaded, give [7].
                val newPostIdList =
                    rawPostList.map { it.id.toLong() }.filter { !loadedPostIds.contains(it) }
                        .filter { loaded.add(it) }
                loadedPostIds.addAll(newPostIdList)
                // On the first page the shown post is inserted at the middle, so neighbours exist
                // on both sides; for example, 20 new ids give currentIndex 10 and a list of 21.
                if (nextPage == 0) {
                    postIdList.addAll(newPostIdList)
                    // set current post to center of new list
                    currentIndex = postIdList.size / 2
                    val currentId = currentPost.value?.post?.id?.toLong() ?: 0L
                    postIdList.add(currentIndex, currentId)
                    loadedPostIds.add(currentId)
                    // load the neighbouring posts a little later so the current one loads first
                    WorkerHelper.postSuspend {
                        delay(500L)
                        loadNext()
                        loadPre()
                    }
                } else {
                    if (nextDirection) {
                        postIdList.addAll(newPostIdList)
                    } else {
                        // Prepending shifts every existing index, so currentIndex moves by the
                        // number added and keeps pointing at the same post.
                        postIdList.addAll(0, newPostIdList)
                        currentIndex += newPostIdList.size
                    }
                }
                nextPage++
            } ?: run {
                reachedEnd = true
            }
        }
    }

    /**
     * Loads the post after currentIndex into nextPost; does nothing at the end of the list.
     */
    fun loadNext() {
        viewModelScope.launch(Dispatchers.IO) {
            val index = currentIndex + 1
            if (index < postIdList.size) {
                nextPost = loadPostDetail(postIdList[index])
            }
        }
    }

    /**
     * Loads the post before currentIndex into prePost; does nothing at index 0.
     */
    fun loadPre() {
        viewModelScope.launch(Dispatchers.IO) {
            val index = currentIndex - 1
            if (index >= 0) {
                prePost = loadPostDetail(postIdList[index])
            }
        }
    }

    /**
     * Emits stayDuration for the shown post, then clears it and restarts the timer from now.
     */
    fun reportStayDuration() {
        val currentPostId = getCurrentPostId()
        val currentUserId = getCurrentUserId()
        val duration = stayDuration
        EventReporter.EventBuilder("TopicValroDexDetailStayDuration").also {
            it.put("post_id", currentPostId)
            it.put("page_user_id", currentUserId)
            it.put("duration", duration)
        }.build()
        stayDuration = 0
        stayStartTime = System.currentTimeMillis()
    }

    /**
     * Adds the time since stayStartTime to stayDuration and reports the switch with that total. It
     * then calls reportStayDuration, which reports the same total again and resets the timer.
     */
    fun reportSwitch(isPrefetchLoaded: Boolean) {
        stayDuration += System.currentTimeMillis() - stayStartTime
        val currentPostId = getCurrentPostId()
        val currentUserId = getCurrentUserId()
        val duration = stayDuration
        EventReporter.EventBuilder("TopicValroDexDetailSwitch").also {
            it.put("post_id", currentPostId)
            it.put("page_user_id", currentUserId)
            it.put("duration", duration)
            it.put("state", if (isPrefetchLoaded) 1 else 0)
        }.build()
        reportStayDuration()
    }
}
