/*
 * Loads one episode and its comment data for a reader, records how long each step takes and
 * reports slow loads. load launches a job on the given scope that runs the episode fetch and the
 * parallel comment jobs at the same time and waits for both. It then marks the loader finished and
 * runs the cancel callback and the queued completion callbacks. loadEpisodeContent prefers the
 * page from contentService and refreshes it remotely, and fetches remotely when there is no such
 * page. Side jobs go through checkReenter, which drops a second call with the same key while the
 * first is running, and commonRequest turns a callback-based GET into a suspending call that
 * resumes once.
 */
package reader.episode

import android.os.Bundle
import app.comment3.Comment
import app.comment3.CommentListResult
import app.comment3.CommentThreadPage
import app.core2.UserManager
import app.error.ActionWorker
import app.error.ErrorLogger
import app.fiction.model.BaseEpisode
import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.reader.DataSource2
import app.reader5.isWithinLimit
import app.social2.PushStatusResponse
import app.social2.TopicFeedResponse
import app.util2.ApiRequests
import app.util2.ConditionalSelector
import app.util2.StringUtils2
import blockuser.BlockUserHelper
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter
import reader.loader.ContentEpisodeLoader
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * Subclasses change behaviour by overriding tag, extraParams, isRefreshEnabled, isLoadEnabled and
 * the job factories. Each instance loads its episode at most once, because loading stays true
 * after the first load finishes or is cancelled.
 */
open class EpisodeModuleLoader<T : BaseEpisode>(
    config: Config2,
    val contentService: DataSource2<T>,
) {
    /**
     * Page size for the comment request in loadComment, so only one comment thread is requested.
     */
    val pageLimit: Int = 1

    /**
     * Merged into the caller's params map at the start of load, which changes the caller's map;
     * null adds nothing.
     */
    open val extraParams: Map<String, String>?
        get() = null

    /**
     * Gates the posts job in createPostLoadJobs, which also requires the episode not to be
     * immersive.
     */
    open val isRefreshEnabled: Boolean
        get() = false

    /**
     * Forces a comment reload that runs even when commentResult is already set, unlike the one in
     * createParallelJobs.
     */
    open fun startTrackReadJobs() {
        actionWorker.launch {
            loadComment(true)
        }
    }

    /**
     * Built only after the episode content loaded without error and was not a prefetched fee
     * episode, and load waits for all of these jobs. The push-info job passes force true to
     * checkReenter, so it is skipped whenever the episode has a next episode.
     */
    open fun createPostLoadJobs(): List<Job> {
        val list = ArrayList<Job>()
        if (isRefreshEnabled && !isImmersive) {
            list += actionWorker.launch {
                logd(tag) { "loadPosts" }
                checkReenter("loadPosts") {
                }
            }
        }
        if (isLoadEnabled) {
            list += actionWorker.launch {
                logd(tag) { "loadPushMoreInfo" }
                checkReenter("loadPushMoreInfo", true) {
                }
            }
        }
        return list
    }

    /**
     * Started by load at the same time as the episode fetch, not after it, so these jobs cannot
     * rely on episode being set.
     */
    open fun createParallelJobs(): List<Job> {
        val list = ArrayList<Job>()
        list += actionWorker.launch {
            loadComment(false)
        }
        list += actionWorker.launch {
            logd(tag) { "loadCommentLabel" }
            checkReenter("loadCommentLabel") {
            }
        }
        return list
    }

    /**
     * Comment page shown to the reader, filled from latestComments by loadComment.
     */
    var commentResult: CommentThreadPage? = null
    var commentListResult: CommentListResult? = null

    /**
     * Newest page fetched from the server, kept for the next loadComment call.
     */
    var latestComments: CommentThreadPage? = null
    /**
     * Set true only when a load finishes or is cancelled and never reset here, so isLoading
     * reports that the loader is done and load returns at once after that.
     */
    var loading = AtomicBoolean(false)
    /**
     * Outer job of the load in flight. It is non-null only between the assignment and the join in
     * load, or until cancelLoading clears it.
     */
    var currentJob: Job? = null

    /**
     * 5000 ms, used as the request delay in commonRequest and, halved, as the 2500 ms slow-load
     * threshold in load.
     */
    val timeoutMillis: Long = 0L + 5_000

    val scope = config.scope

    val contentId = config.contentId
    val episodeId = config.episodeId

    val language = config.language
    open val tag = "EpisodeModuleLoader"
    val fixedWeight = config.fixedWeight

    val position = config.position

    var loadDuration: Long = 0
    val actionWorker = ActionWorker.obtain(ActionWorker.WorkerType.Other)
    val enabled: Boolean = true
    /**
     * Timing record for the load, seeded with the ids; loadEpisodeContent and trackTime add
     * elapsed milliseconds keyed by step name.
     */
    val loadTimes = JSONObject().apply {
        put("content_id", contentId)
        put("episode_id", episodeId)
    }
    /**
     * Keys of the checkReenter blocks currently running; each key is added before its block and
     * removed after it.
     */
    val pendingTasks = ArrayList<String>()
    open val isLoadEnabled: Boolean
        get() = enabled

    var topicFeedResponse: TopicFeedResponse? = null
    var pushStatusResponse: PushStatusResponse? = null
    var episode: T? = null
    /**
     * True when episode came from contentService.loadPage, and in that case hasLoadError ignores a
     * failed response.
     */
    var contentLoaded = false
    /**
     * Invoked at most once when load completes or cancelLoading runs, then cleared.
     */
    var cancelCallback: (() -> Unit)? = null

    /** Run once when the load in flight ends; one added to a finished loader runs at once. */
    val completionCallbacks = CompletionCallbacks()

    inner class CompletionCallbacks {
        private val pending = ArrayList<() -> Unit>()

        fun add(callback: () -> Unit) {
            // isLoading true with no current job means the load has ended, so the callback runs
            // now instead of waiting in the queue.
            if (isLoading() && currentJob == null) callback() else pending += callback
        }

        fun runAll() {
            // Copies and clears the queue before running it, so a callback that adds another one
            // goes through add again and does not disturb the iteration.
            val callbacks = ArrayList(pending)
            pending.clear()
            callbacks.forEach { it() }
        }
    }

    /**
     * True only once the load has ended and hasLoadError reports an error.
     */
    fun isLoadBlocked() = isLoading() && hasLoadError()
    /**
     * Counts as an error only when the response is not a success, no local page was used and the
     * episode is not locked; errorCode -3001 and -3004 never count.
     */
    fun hasLoadError() =
        !ApiRequests.isSuccessResponse(episode)
                && !contentLoaded
                && !isLocked
                && episode?.errorCode !in listOf(-3001, -3004)
    val hasNext2 get() = episode?.nextEpisode != null

    /**
     * The weight is fixedWeight when it is positive, otherwise the episode's weight, otherwise 0;
     * for example fixedWeight 0 with episodeWeight 3 passes 3 to isWithinLimit. A next episode is
     * also required.
     */
    val isImmersive: Boolean
        get() = isWithinLimit(
            position,
            ConditionalSelector.select(fixedWeight > 0, fixedWeight, episode?.episodeWeight ?: 0)
        ) && hasNext2

    fun isLoading() = loading.get()

    suspend fun loadEpisode(params: MutableMap<String, String>) {
        load(params, false)
    }

    /**
     * Suspends until the whole load, post-load jobs included, is done. A call made while a job
     * exists, or after the loader has finished, returns at once without waiting.
     */
    suspend fun load(params: MutableMap<String, String>, prefetch: Boolean) {
        if (isLoading()) {
            return
        }
        if (currentJob != null) {
            logd(tag) { "episode($episodeId) is loading" }
            return
        }

        extraParams?.let { params.putAll(it) }
        // Runs on the main dispatcher, while the episode job and the parallel jobs run on
        // actionWorker.
        val job = scope.launch(Dispatchers.Main) {
            params["id"] = episodeId.toString()
            if (StringUtils2.isNotEmpty(language)) params["_language"] = language!!
            val status = "load"
            val elapseTime = System.currentTimeMillis()
            try {
                // Launched before the parallel jobs so that the episode fetch and the comment jobs
                // overlap.
                val loadEpisodeJob: Job = actionWorker.launch {
                    try {
                        loadEpisodeContent(params)
                        // cancelLoading cancels the outer job and marks the loader finished, so
                        // the join in load returns and the completion callbacks still run.
                        if (hasLoadError()) {
                            logd(tag) { "load episode content error" }
                            cancelLoading()
                            return@launch
                        }
                        // Fee episodes are not prefetched. The key is recorded in
                        // PrefetchManager.invalidKeys before this loader gives up.
                        if (prefetch && isFee) {
                            logd(tag) { "try prefetch fee episode, cancel it" }
                            PrefetchManager.invalidKeys.add(
                                PrefetchManager.buildLoaderKey(contentId, episodeId)
                            )
                            cancelLoading()
                            return@launch
                        }
                        createPostLoadJobs().joinAll()
                    } catch (ex: Throwable) {
                        val message = { "loadEpisodeContent($contentId,$episodeId)" }
                        ErrorLogger.errorHandler?.invoke(ex.message, message())
                    }
                }
                // The parallel jobs are awaited first and the episode job second; both must end
                // before the loader counts as done.
                createParallelJobs().joinAll()
                loadEpisodeJob.join()
                loading.set(true)
                cancelCallback?.invoke()
                cancelCallback = null
            } catch (ex: Throwable) {
                // A cancellation from cancelLoading is rethrown, which also skips the timing and
                // the slow-load report below.
                if (ex is CancellationException) throw ex
                val message = { "$tag.load($contentId,$episodeId)" }
                ErrorLogger.errorHandler?.invoke(ex.message, message())
            }
            val elapsed = System.currentTimeMillis() - elapseTime
            logd(tag) { "$status finish: $elapsed" }
            loadDuration = elapsed
            val duration = loadDuration
            val message = {
                "status($status:$duration)," +
                        "failed(${isLoadBlocked()}),locked(${isLocked}),hasNext(${hasNext2}),position($position)"
            }
            logd(tag, message)
            // For example, a 3000 ms load exceeds 5000 / 2 = 2500 and builds an EpisodeSlowLoad
            // event, while a 2000 ms load does not.
            if (duration > timeoutMillis / 2) {
                val bundle = Bundle()
                bundle.putLong("duration", duration)
                bundle.putString("message", message())
                bundle.putBoolean("has_next", hasNext2)
                bundle.putBoolean("locked", isLocked)
                val event = EventReporter.EventBuilder("EpisodeSlowLoad")
                event.broadcast = true
                event.buildBundle(bundle)
            }
        }
        currentJob = job
        job.join()
        currentJob = null
        // Runs after currentJob is cleared, so a callback added from here on runs immediately once
        // loading is set.
        completionCallbacks.runAll()
    }

    /**
     * Without force it loads only when no comment page is held yet.
     */
    suspend fun loadComment(force: Boolean) {
        logd(tag) { "loadComment commentResult($commentResult)" }
        checkReenter("loadComment") {
            if (commentResult == null || force) {
                // Shows the page cached by the previous call at once. The fetch below only
                // replaces latestComments, so after a forced call the reader sees the fresh page
                // on the next call.
                commentResult = latestComments
                filterBlockedComments(commentResult)

                // Requests type 1 comments with limit pageLimit and gets null on a failed
                // response.
                val latestComment = commonRequest(
                    "/api/comments/index",
                    CommentThreadPage::class.java
                ) {
                    it.withParam("content_id", contentId)
                    it.withParam("episode_id", episodeId)
                    it.withParam("type", 1)
                    it.withParam("limit", pageLimit)
                }
                latestComments = latestComment

                // 保证commentResult非空
                if (commentResult == null) {
                    commentResult = latestComments
                    filterBlockedComments(commentResult)
                }
            }
        }
    }

    /**
     * Can be called from inside the episode job; it runs cancelCallback itself because the normal
     * end of load is skipped after the cancel.
     */
    fun cancelLoading() {
        currentJob?.cancel()
        currentJob = null
        loading.set(true)
        cancelCallback?.invoke()
        cancelCallback = null
    }

    /**
     * With force true, the block is skipped whenever a next episode exists. A key already in
     * pendingTasks makes the call return at once, without waiting for the first caller. The
     * finally block removes the key, so the task can run again after its block throws.
     */
    suspend fun checkReenter(
        key: String,
        force: Boolean = false,
        block: suspend () -> Unit
    ) {
        if (loading.get()) {
            logd(tag) { "all task is complete" }
        }
        if (force && hasNext2) {
            logd(tag) { "requireLastEpisode but hasNext" }
            return
        }
        if (key in pendingTasks) {
            logd(tag) { "task($key) is running" }
            return
        }
        pendingTasks += key
        try {
            block()
        } finally {
            pendingTasks -= key
        }
    }

    /**
     * Suspends until either a success or a non-success response arrives, then resumes with the
     * result or with null.
     */
    suspend fun <R : BaseResponse> commonRequest(
        path: String, clazz: Class<R>, delay: Boolean = true,
        config: (RequestBuilder.Options) -> Unit
    ): R? = suspendCancellableCoroutine { k ->
        val callback = trackTime("commonRequest($path)", k)
        val options = RequestBuilder.Options()
        // With delay false, no timeout is set here. The timeout is the request builder's
        // delayMillis, after which it runs its delayed task for the request.
        if (delay) options.delayMillis = timeoutMillis
        // Runs after the default delay is set, so config can override delayMillis.
        config(options)
        val request = options.execute("GET", path, clazz)
        request.successListener = RequestBuilder.ItemListener { result -> callback(result) }
        // Only non-success responses resume here, with null; successes arrive through
        // successListener.
        request.responseListener = ApiRequests.ResponseListener { result, _, _ ->
            if (!ApiRequests.isSuccessResponse(result)) callback(null)
        }
    }

    /**
     * Returns a resumer that measures from the time trackTime was called; a response 120 ms later
     * stores 120 under desc in loadTimes. Once the continuation is completed or cancelled, a later
     * call only returns the elapsed time, so the continuation never resumes twice.
     */
    fun <R> trackTime(desc: String, k: CancellableContinuation<R>): (R) -> Long {
        val elapseTime = System.currentTimeMillis()
        return fun(result: R): Long {
            val elapsed = System.currentTimeMillis() - elapseTime
            if (!k.isCompleted && !k.isCancelled) {
                logd(tag) { "$desc: $elapsed, $result" }
                loadTimes[desc] = elapsed
                k.resume(result)
            }
            return elapsed
        }
    }

    /**
     * Edits the page's list in place and checks a comment without a user as user id 0. The list is
     * rewritten only if some comment was removed.
     */
    fun filterBlockedComments(comments: CommentThreadPage?) {
        comments?.data?.let { commentList ->
            val filteredComments = ArrayList<Comment>()
            commentList.forEach {
                if (!BlockUserHelper.isBlocked(it.user?.id ?: 0L)) {
                    filteredComments += it
                }
            }
            if (commentList.size != filteredComments.size) {
                logd(tag) { "filter some comments as owner is blocked" }
                commentList.clear()
                commentList.addAll(filteredComments)
            }
        }
    }

    /**
     * True only when a loaded episode's isPaid() returns true.
     */
    val isLocked get() = episode?.isPaid() == true
    val isFee get() = episode?.isFee == true

    /**
     * Creates a new ContentEpisodeLoader on each call; parseData is true when refreshing a local
     * page and false for the remote fallback.
     */
    suspend fun fetchEpisode(
        params: MutableMap<String, String>,
        parseData: Boolean
    ): T? {
        return ContentEpisodeLoader(contentService).load(params, parseData)
    }

    /**
     * The local page comes first, and a remote fetch may replace it. Without a local page the
     * remote result is used and contentLoaded is false. In both cases lastPosition is set to this
     * loader's position.
     */
    suspend fun loadEpisodeContent(params: MutableMap<String, String>) {
        logd(tag) { "loadEpisodeContent" }
        val elapseTime = System.currentTimeMillis()
        var episodeLocal: T? = contentService.loadPage(contentId, episodeId)
        if (episodeLocal != null) {
            contentLoaded = true
            val updated = tryUpdateEpisode(episodeLocal, params)
            if (updated != null) {
                episodeLocal = updated
            }
        }
        if (episodeLocal == null) {
            contentLoaded = false
            episodeLocal = fetchEpisode(params, false)
        }
        episodeLocal?.lastPosition = position
        episode = episodeLocal
        // Sets UserManager.fetching for a fee episode that isLocked does not report.
        if (episodeLocal?.isFee == true && !isLocked) {

            UserManager.fetching = true
        }
        val elapsed = System.currentTimeMillis() - elapseTime
        logd(tag) { "loadEpisodeContent: $elapsed" }
        loadTimes["loadEpisodeContent"] = elapsed
    }

    /**
     * Returns null when the remote fetch gives nothing, and then the caller keeps the local page.
     * Otherwise it calls copyFrom on the fetched episode with the local one.
     */
    suspend fun tryUpdateEpisode(
        episode: T,
        params: MutableMap<String, String>
    ): T? {
        logd(tag) { "tryUpdateEpisode" }
        return fetchEpisode(params, true)?.also {
            it.copyFrom(episode)
        }
    }

    override fun toString(): String {
        return "Episode($episodeId, ${episode?.episodeWeight}, ${episode?.episodeTitle}), " +
                "hasNext(${hasNext2}), immersive($isImmersive), lock($isLocked), failed(${isLoadBlocked()})"
    }

    // Debug messages are built but not printed.
    @Suppress("UNUSED_PARAMETER")
    private fun logd(tag: String, message: () -> Any?) {
    }

    /**
     * Holds the identity, placement and scope that the loader copies into its fields at
     * construction; language is added to requests only when it is not empty.
     */
    class Config2(
        val contentId: Int,
        val episodeId: Int,
        val fixedWeight: Int,
        val position: Int,
        val scope: CoroutineScope,
        val language: String?
    )
}
