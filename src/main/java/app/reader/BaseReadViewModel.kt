/*
 * Runs a reader screen for episodes of type T on top of an EpisodeScheduler, which is built lazily
 * from the subclass's page adapter and reader type, and exposes its current episode, title,
 * loading and immersive state as LiveData and flows. Reading progress takes a set path.
 * withHistoryProgress hands out the progress restored by HistoryHelper.initProgressFromHistory and
 * arms onProgressChanged. Later progress goes to the history store through ProgressSaver,
 * immediately or throttled. The flags scrollLocked and refreshing are shared: while a programmatic
 * scroll runs, they pause episode selection, progress input, history sync and immersive updates.
 * Likes, push requests, comment filtering on block events and interstitial ads work on the same
 * content and episode ids.
 */
package app.reader

import ad.positions.AdBizPositionsConfig
import ad.positions.InterstitialAdListener
import ad.positions.InterstitialAdLogLambda
import ads3.AdPosition
import ads3.AdShowParams
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import event.BlockEvent
import event.UserBlockEvent
import com.toon.novel.ease.R
import app.comment3.Comment
import app.comment3.CommentListResult
import app.comment3.CommentThreadPage
import app.error.ActionIntervalController
import app.error.ArgsMessage
import content.type.ContentTypeNames
import app.comic.model.ComicEpisode
import app.comic.model.ContentDetail
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.HookHolder
import app.diagnostics2.LaunchSafeJob
import app.diagnostics2.safeResume
import app.events.PageState
import app.events.SingleLiveEvent
import app.dialog4.EventFlow
import app.content5.HistoryDao
import app.content5.HistoryEntity
import app.net.request.RequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.reader5.isWithinLimit
import reader.episode.EpisodeModuleLoader
import reader.episode.EpisodeNotInListMessage
import reader.episode.EpisodeRetryTask
import reader.episode.EpisodeScheduler
import reader.episode.TryShowNextLog
import reader.episode.UpdateEpisodeLog
import mobi.renvitec.common.event.EventReporter
import app.fiction.model.BaseEpisode
import app.fiction.model.EpisodeListResponse
import app.fiction.model.FictionDetailResponse
import app.fiction.model.RalriRiaResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.reader.block.ReaderBlockState
import app.reader.block.ReaderBlockStateEmitter
import app.reader.block.ReaderBlockStateSwitcher
import app.callbacks3.BaseResponse
import app.social2.LikeRequests
import app.social2.PushStatusResponse
import app.swipemode.SwipeModeSyncHelper
import app.ui.popup.ToastCompat
import app.util2.AbilityConfig
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.ScreenUtils as ScreenMetrics
import java.io.IOException
import java.util.regex.Pattern
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Subclasses supply the page adapter, the ad position set, the reader type and each episode's item
 * weight. Several lazy members call these hooks, so they run on first use rather than inside this
 * constructor.
 */
abstract class BaseReadViewModel<T : BaseEpisode>(val app: Application) : AndroidViewModel(app) {
    companion object {
        /**
         * Read once per process and then cached. Only a config value of exactly 1 (also the
         * default) enables the ReaderImmersive event. For example, a value of 0 or 2 leaves it
         * off.
         */
        val reportImmersive: Lazy<Boolean> = lazy {
            ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "reader.report_immersive", 1) == 1
        }
    }

    /**
     * Once set by onEpisodeReady, it is never cleared in this class. tryShowInterstitialAd shows
     * an ad only while it is true and otherwise just runs its callback.
     */
    var interstitialShown = false
    /**
     * Renames the generated setter so it does not clash on the JVM with the explicit
     * setLoadingFlag(Boolean) method further down.
     */
    @set:JvmName("setLoadingFlagValue")
    var loadingFlag = false
    var lastState: RalriRiaResponse? = null
    /**
     * Holds whether the last progress on the current free episode was past its halfway point, so
     * preloadNext fires only when progress crosses from the first half into the second.
     */
    var pendingRefresh = false
    /** False stops the preload of the next free episode once half of the current one is read. */
    private var preloadEnabled = true
    /**
     * True while scrollToRightPosition is moving to a target episode. selectEpisode and
     * onProgressChanged ignore calls while it is set.
     */
    var scrollLocked = false
    var intent: Intent? = null
    var fromHistory = false
    var contentId = 0
    /**
     * Compared with the history's last episode in initProgressFromHistory; 0 means no specific
     * episode was requested, so any saved position may be restored.
     */
    var currentEpisodeId = 0
    var readCount = 0
    var source: String? = null
    var loaded = false
    /**
     * True while a programmatic scroll settles. Meanwhile, onProgressChanged skips history syncing
     * and updateImmersiveState skips its changes.
     */
    var refreshing = false

    @JvmField
    val tag = "BaseReadViewModel"

    /**
     * Lazy, so getReaderType and createPageAdapter are called on first use, after the subclass is
     * constructed. The factory lambda builds one EpisodeModuleLoader per episode and requires a
     * non-null config, or the !! throws.
     */
    private val repositoryLazy: Lazy<EpisodeScheduler<T>> = lazy {
        EpisodeScheduler(getReaderType(), createPageAdapter(), viewModelScope) { config, loader ->
            EpisodeModuleLoader(config!!, loader)
        }
    }

    @JvmField
    val loadingFlow = EventFlow<Boolean>()

    /** Requests to the reader page (reload the episode, go on to the next, show loading); its observers act on true and set them back to false. */
    val reloadEvent = kotlinx.coroutines.flow.MutableStateFlow(false)
    /**
     * Like reloadEvent, these start as false and are meant to be raised to true and reset by their
     * observers.
     */
    val resetEvent = kotlinx.coroutines.flow.MutableStateFlow(false)
    val showLoadingEvent = kotlinx.coroutines.flow.MutableStateFlow(false)

    @Suppress("UNCHECKED_CAST")
    internal val episodeLive: Lazy<LiveData<T>> = lazy {
        Transformations.map(getRepository().currentEpisodeLiveData) { it.episode } as LiveData<T>
    }

    val episodes = ArrayList<T>()

    /**
     * postValue in showLoading makes it settable from any thread; loadingLive is its read-only
     * view.
     */
    val loadingState = SingleLiveEvent<Boolean>()

    val loadingLive: LiveData<Boolean> = loadingState

    internal val readStats by lazy { ReaderBlockStateSwitcher(this) }
    val readConfig: Lazy<ReaderBlockStateEmitter> = lazy { ReaderBlockStateEmitter(this) }

    val historyHelper = HistoryHelper()

    /**
     * Property initializers run top to bottom, so historyHelper must stay declared above these two
     * lines or they would read an unset field.
     */
    val historyLoading: LiveData<Boolean> = historyHelper.loadingLive
    val progressLive: MutableLiveData<ReadProgress> = historyHelper.liveProgress

    /**
     * Parsed once from the comma-separated ability setting. When the setting is absent, the list
     * falls back to the single code -101.
     */
    val errorCodes by lazy {
        val list = AbilityConfig.getString("app_setting.handle_episode_error_code")
        list?.split(",", limit = 0)?.map { it.toInt() } ?: listOf(-101)
    }

    /**
     * Evaluated once during construction, so it forces the readConfig lazy right away rather than
     * on first use.
     */
    val titleLive: LiveData<String> = getReadConfig().pageNameData

    val pendingIds = ArrayList<Int>()
    /**
     * Receives one LoadOptions per successful like or unlike from likeEpisodeSuspend.
     */
    val likeEvents = EventFlow<LoadOptions>()

    /**
     * Filled by onEpisodeLoaded, keyed by episode id. filterComments replaces the data list inside
     * each stored page when blocked comments are removed.
     */
    val commentsByEpisode = LinkedHashMap<Int, CommentThreadPage>()
    val commentStates = LinkedHashMap<Int, CommentListResult>()

    /**
     * Emits only the id of the scheduler's current episode, for observers that do not need the
     * episode itself.
     */
    val episodeFlow by lazy { Transformations.map(getRepository().currentEpisodeLiveData) { it.episodeId } }

    /**
     * Carries the episode ids, not comment ids, whose comment lists lost entries in
     * filterComments.
     */
    val removedCommentIds = SingleLiveEvent<List<Int>>()
    val removedCommentIdsLive: LiveData<List<Int>> = removedCommentIds

    val pushFinishedFlow = EventFlow<Boolean>()

    /**
     * Starts as visible (true) and only changes through updateImmersiveState.
     */
    val immersiveStateLive = MutableLiveData<Boolean>(true)
    val immersiveLive: LiveData<Boolean> = immersiveStateLive

    /** Set by the first click on the gift rank entry, so its badge swap runs once. */
    @JvmField var rankEntryClicked = false

    private val eventTracker: Lazy<AdBizPositionsConfig> = lazy { AdBizPositionsConfig(getPageType()) }

    abstract fun createPageAdapter(): ContentLoader<T>
    abstract fun getPageType(): AdBizPositionsConfig.AdBizPositions
    abstract fun getReaderType(): Int
    /**
     * Used as the page count of an episode when deciding the halfway point for preloading.
     */
    abstract fun getItemWeight(episode: T): Int

    /**
     * Called from onEpisodeReady for a free episode that has no next episode.
     */
    open fun onReadyHook() {}

    /**
     * Returns 0 until an episode has been emitted.
     */
    fun getCurrentEpisodeWeight(): Int {
        return getEpisodeLive().value?.episodeWeight ?: 0
    }

    /**
     * Returns the scheduler's current episode id, which pushMore sends as episode_id.
     */
    fun getCurrentCount(): Int {
        return getRepository().currentEpisodeId
    }

    fun getOpenEpisodesInfo(): FictionDetailResponse.FictionInfo? {
        return getRepository().loadingStateLiveData.value
    }

    /**
     * Returns null when navigation has not loaded yet or the id is not among its episodes.
     */
    fun findEpisode(episodeId: Int): T? {
        val navigation = getRepository().navigationLiveData.value
        return navigation?.episodes?.find { it.episodeId == episodeId }?.episode
    }

    /**
     * Does nothing while a programmatic scroll holds scrollLocked, or when the id is already
     * current. An id missing from the scheduler's list leaves the current episode unchanged.
     */
    fun selectEpisode(episodeId: Int) {
        if (scrollLocked) return
        val repository = getRepository()
        if (repository.currentEpisode?.episodeId != episodeId) {
            UpdateEpisodeLog(episodeId)
            // update current episode
            repository.episodeList.find { it.episodeId == episodeId }?.also {
                repository.updateCurrent(it)
            } ?: EpisodeNotInListMessage(episodeId)
        }
    }

    /**
     * Ignored during a locked scroll, so positions passed while jumping to a target episode are
     * not recorded.
     */
    fun onProgressChanged(progress: ReadProgress, needSync: Boolean) {
        if (scrollLocked) return
        historyHelper.onProgressChanged(progress, needSync)
    }

    /**
     * Comments are stored for the loader's episode id even when the episode itself is null.
     */
    suspend fun onEpisodeLoaded(need: Boolean, repository: EpisodeModuleLoader<T>) {
        val episode = repository.episode
        if (episode != null) {
            onEpisodeReady(need, episode, repository)
        }
        repository.commentResult?.also { comments ->
            commentsByEpisode[repository.episodeId] = comments
        }
    }

    /**
     * Paid episodes return at once: no ad, no PageState post and no hook. For free episodes with
     * showAd, interstitial mode becomes true as soon as isWithinLimit fails for this reader type
     * and weight, and it then stays true for later episodes. For example, if the limit fails at
     * weight 6, episode 7 still launches the loaded-ads lambda even if its weight is within limit.
     */
    open suspend fun onEpisodeReady(need: Boolean, episode: T, repository: EpisodeModuleLoader<T>) {
        if (episode.isPaid()) return
        if (episode.showAd) {
            interstitialShown = interstitialShown ||
                    !isWithinLimit(getReaderType(), episode.episodeWeight)
            if (interstitialShown) {
                viewModelScope.launch { EpisodeLoadedAdsLambda(this@BaseReadViewModel, episode).invoke() }
            } else if (reportImmersive.value) {
                val builder = EventReporter.EventBuilder("ReaderImmersive")
                builder.put("content_id", contentId)
                builder.put("episode_id", episode.episodeId)
                builder.put("episode_weight", episode.episodeWeight)
                builder.put("content_type", getReaderType().toString())
                builder.build()
            }
        }
        // Every free episode, with or without ads, is announced on the EventBus with its id and
        // weight.
        EventBus.getDefault().post(PageState(episode.episodeId, episode.episodeWeight, false))
        if (!episode.isPaid() && episode.nextEpisode == null) {
            onReadyHook()
        }
    }

    fun getIntentUri(): Uri {
        // Returns Uri.EMPTY instead of null when there is no intent or no data.
        return intent?.data ?: Uri.EMPTY
    }

    // Reads "/{contentId}/{episodeId}" or "/{contentId}" from the end of the intent path
    fun parseEpisodeIds(intent: Intent): Pair<Int, Int> {
        // The two-number form is tried first. For example, path "/book/12/34/" gives (12, 34),
        // "/book/12" falls to the second pattern and gives (12, 0), and a null or digit-free path
        // gives (0, 0).
        val pattern = Pattern.compile("/(\\d+)/(\\d+)/?$")
        val enterType = intent.data?.path ?: ""
        val matcher = pattern.matcher(enterType)
        return if (matcher.find()) {
            (matcher.group(1)?.toInt() ?: 0) to (matcher.group(2)?.toInt() ?: 0)
        } else {
            val pattern2 = Pattern.compile("/(\\d+)/?$")
            val matcher2 = pattern2.matcher(enterType)
            if (matcher2.find()) {
                val first = matcher2.group(1)?.toInt() ?: 0
                getTag()
                first to 0
            } else {
                0 to 0
            }
        }
    }

    /**
     * Updates the item optimistically: it is marked pushed and its count raised before the
     * request. Any exception, including cancellation of viewModelScope, marks it not pushed and
     * lowers the count again. For example, pushCount 3 becomes 4 and returns to 3 on failure.
     */
    fun pushMore(item: PushStatusResponse.PushStatus) {
        item.isPushed = true
        item.pushCount += 1
        viewModelScope.launch {
            try {
                suspendCancellableCoroutine<BaseResponse> { cont ->
                    val builder = RequestBuilder.Options()
                    builder.withParam("content_id", contentId)
                    builder.withParam("episode_id", getCurrentCount())
                    // A cache timeout of -1 is set so this POST is sent as given.
                    builder.cacheTimeout = -1L
                    val request = builder.execute("POST", "/api/fictions/pushUpdate", BaseResponse::class.java)
                    request.successListener = RequestBuilder.ItemListener<BaseResponse> { response ->
                        cont.safeResume(response)
                    }
                    request.responseListener = ApiRequests.ResponseListener<BaseResponse> { _, _, _ ->
                        cont.resumeWithException(IOException("fail"))
                    }
                }
                // success
                item.isPushed = true
                // Emitted only after the server's success listener resumed the request.
                pushFinishedFlow.emit(true)
            } catch (e: Exception) {
                item.isPushed = false
                item.pushCount -= 1
            }
        }
    }

    /**
     * Only ScrollBackward and Next make scrollToRightPosition add the extra smooth scroll after
     * jumping.
     */
    enum class UpdateType {
        New,
        Update,
        Next,
        Prev,
        ScrollBackward,
        ScrollForward,
        Error,
    }

    @Subscribe
    fun onCommentBlockEvent(event: BlockEvent) {
        // Only events of type 1 are comment blocks; all other types are ignored here.
        if (event.type != 1) return
        filterComments { comment -> comment.id == event.id }
    }

    @Subscribe
    fun onUserBlockEvent(event: UserBlockEvent) {
        filterComments { comment -> comment.user?.id == event.uid }
    }

    /**
     * Pages with null data are skipped. Each matching page gets a new filtered ArrayList. For
     * example, if episode 7 holds 5 comments and 2 match, its data becomes 3 items and [7] is
     * published. The value is set synchronously, which LiveData allows only on the main thread.
     */
    fun filterComments(predicate: (Comment) -> Boolean) {
        val changed = mutableListOf<Int>()
        commentsByEpisode.forEach { (episodeId, comments) ->
            val items = comments.data ?: return@forEach
            if (items.any(predicate)) {
                val origin = items.size
                comments.data = ArrayList(items.filterNot(predicate))
                val end = comments.data?.size
                CommentSizeLog(episodeId, origin, end)
                if (origin != end) {
                    changed.add(episodeId)
                }
            }
        }
        if (changed.isNotEmpty()) {
            removedCommentIds.value = changed
        }
    }

    /**
     * Unregisters from the EventBus only if registered, so clearing a model that never subscribed
     * does not fail.
     */
    override fun onCleared() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun gotoEpisode(episodeInfo: EpisodeListResponse.EpisodeInfo) {
        getTag()
        GotoEpisodeLog(episodeInfo)
        val repository = getRepository()
        val id = episodeInfo.id
        // Passes an empty parameter map, unlike setLockFlags, which sends unlock flags through
        // reloadEpisode.
        repository.gotoEpisode(id, LinkedHashMap<String, String>())
        val builder = EventReporter.EventBuilder("Reader.gotoEpisode")
        builder.put("episode_id", id)
        builder.build()
    }

    fun setPreloadEnabled(enabled: Boolean) {
        preloadEnabled = enabled
    }

    fun gotoNext() {
        val repository = getRepository()
        repository.gotoNext()
        EventReporter.EventBuilder("Reader.gotoNext")
            .build()
    }

    /**
     * With needLoading, the retry task goes through the scheduler's runTask; otherwise it is
     * invoked immediately on the calling thread.
     */
    fun gotoPre(needLoading: Boolean = false) {
        val repository = getRepository()
        val callback = EpisodeRetryTask(repository)
        if (needLoading) {
            repository.runTask(callback)
        } else {
            callback.invoke()
        }
        val builder = EventReporter.EventBuilder("Reader.gotoPre")
        builder.put("needLoading", needLoading)
        builder.build()
    }

    /**
     * Every accessor in this class goes through this method, so a subclass override replaces the
     * scheduler everywhere.
     */
    open fun getRepository(): EpisodeScheduler<T> = repositoryLazy.value

    /** The same scheduler as getRepository(), for callers that read it as a property. */
    @get:JvmName("getRepositoryValue")
    val repository: EpisodeScheduler<T>
        get() = getRepository()
    fun getEpisodeLive(): LiveData<T> = episodeLive.value
    fun getReadConfig(): ReaderBlockStateEmitter = readConfig.value
    fun getReadStats(): ReaderBlockStateSwitcher = readStats
    /**
     * Built on first use for the subclass's page type. tryShowInterstitialAd reads the
     * interstitial position and ad service from it.
     */
    fun getEventTracker(): AdBizPositionsConfig = eventTracker.value

    fun showLoading() {
        loadingState.postValue(true)
    }

    /**
     * Runs likeEpisodeSuspend in viewModelScope. An exception from it reaches the handler set on
     * the collector, which shows a short error toast. The hook receives the collector right after
     * launch.
     */
    fun likeEpisode(model: BaseEpisode, fromBottom: Boolean) {
        val scope = viewModelScope
        val hook = HookHolder<Unit>()
        val job = ExceptionAwareCollector<Unit>(
            scope.launch(EmptyCoroutineContext) { LaunchSafeJob(this, { likeEpisodeSuspend(model, fromBottom) }, hook) }
        )
        hook.hook = job
        job.setExceptionHandler { throwable ->
            getTag()
            LikeErrorLog(throwable)
            ToastCompat.showShortRes(R.string.ar_)
        }
    }

    /**
     * The click label and the request are based on the liked state before the toggle. The model is
     * changed only after a success response. For example, isLiked false with likeCount 10 sends a
     * like; on success it becomes true with 11, and on failure only the error toast shows.
     */
    private suspend fun likeEpisodeSuspend(model: BaseEpisode, fromBottom: Boolean) {
        val type = ContentTypeNames.nameOf(getReaderType())
        EventReporter.reportButtonClick(
            "$type-${if (model.isLiked) "取消" else ""}点赞",
            bundleOf(
                "content_id" to model.contentId,
                "episode_id" to model.episodeId
            )
        )
        // The response listener also resumes with the server result, so failures reach the
        // isSuccessResponse check instead of throwing.
        val response = suspendCoroutine<LikeRequests.LikeResponse?> { cont ->
            val request = LikeRequests.buildLikeRequest(
                !model.isLiked,
                model.contentId,
                model.episodeId,
                -1,
                source
            )
            request.successListener = RequestBuilder.ItemListener<LikeRequests.LikeResponse> { result ->
                cont.resume(result)
            }
            request.responseListener = ApiRequests.ResponseListener<LikeRequests.LikeResponse> { result, _, _ ->
                cont.resume(result)
            }
        }
        if (!ApiRequests.isSuccessResponse(response)) {
            ToastCompat.showShort(ApiRequests.getErrorMessage(response))
            return
        }
        model.isLiked = !model.isLiked
        model.likeCount += if (model.isLiked) 1 else -1
        // The previous emoji is kept for the event before both emoji fields are reset to -1.
        val emoji = model.likeEmojiId
        model.likeEmojiId = -1
        model.likeEmojiCount = -1
        likeEvents.emit(
            // enabled: liked, pageCount: episode id, label: toast, feeFlag: from the bottom bar,
            // sortOrder: the previous emoji.
            LoadOptions(
                model.isLiked,
                model.episodeId,
                response?.toast,
                fromBottom,
                emoji
            )
        )
    }

    /**
     * The explicit setter; the property's own generated setter was renamed to avoid a clash.
     */
    fun setLoadingFlag(value: Boolean) {
        getTag()
        ScoreLogLambda(this, value)
        loadingFlag = value
    }

    // helper for updating history log
    inner class HistoryHelper {
        val historyTag = "${getTag()}.History"
        val historyFlow = ProgressSaver<T>()
        val liveProgress = MutableLiveData<ReadProgress>()
        val loadingLive = MutableLiveData<Boolean>()
        /**
         * current is the position restored from history, and pending is the latest position to
         * save. busy marks that withHistoryProgress has already handed out the restored position.
         */
        var current: ReadProgress? = null
        var pending: ReadProgress? = null
        var busy = false

        /**
         * Sentinel meaning nothing was restored; withHistoryProgress compares current against it.
         */
        val initialProgress = ReadProgress(0, 0, 0)

        /**
         * Nothing happens until withHistoryProgress has set pending. After that, each call
         * replaces pending and, when sync is requested outside a scroll, saves through the
         * throttle.
         */
        fun onProgressChanged(progress: ReadProgress, needSync: Boolean) {
            ReadProgressLog(needSync, progress)
            pending ?: return
            pending = progress
            if (needSync && !refreshing) {
                updateHistory(false)
            }
            // Preloading applies to every reader type except 4. It needs the episode to be free,
            // its next episode to exist and not be fee, and the progress to belong to the
            // scheduler's current episode.
            if (getReaderType() != 4) {
                pending?.also { pendingProgress ->
                    findEpisode(pendingProgress.episodeId)?.also { currentEpisode ->
                        if (!currentEpisode.isPaid() && currentEpisode.nextEpisode?.isFee == false) {
                            getRepository().currentEpisodeLiveData.value?.also { episode ->
                                if (pendingProgress.episodeId == episode.episodeId) {
                                    // preload the next free episode once half of the current one is read
                                    val needRefresh = pendingProgress.page > (getItemWeight(currentEpisode) / 2)
                                    if (!pendingRefresh && needRefresh && preloadEnabled) {
                                        getRepository().preloadNext()
                                    }
                                    pendingRefresh = needRefresh
                                }
                            }
                        }
                    }
                }
            }
        }

        // 加载需根据历史记录处理
        suspend fun initProgressFromHistory() {
            // current is set before the IO call, so a second call made while the first is
            // suspended returns immediately. Restoring therefore runs at most once.
            if (current != null) return
            current = initialProgress
            val history = withContext(Dispatchers.IO) {
                HistoryDao.getHistory(contentId)
            }
            if (history == null) {
                DefaultProgressLog(this)
                return
            }
            // 恢复到上次阅读的位置
            HistoryLog(history)
            val lastEpisodeId = history.lastReadEpisodeId
            // A saved position is restored only when no episode was requested or the request
            // matches the last read episode.
            if (lastEpisodeId != currentEpisodeId && currentEpisodeId != 0) {
                return // 不恢复阅读进度
            }
            // A negative stored read weight is clamped to 0. For example, episodeCount 8,
            // readWeight -3 and last episode 55 give ReadProgress(8, 0, 55).
            val readCount = history.readWeight
            current = ReadProgress(history.episodeCount, if (readCount < 0) 0 else readCount, lastEpisodeId)
        }

        fun updateHistory(needUpdate: Boolean) {
            // Requires both a displayed episode and a pending progress; otherwise nothing is
            // saved.
            val episode = getEpisodeLive().value ?: return
            // 阅读进度
            val progress = pending ?: return
            val saver = historyFlow
            val type = getReaderType()
            // The weight is -1 when the progress's episode is not in navigation. Comics count
            // their data items, chat-type details (contentType "2") count messages, other details
            // count spans of type 10001, and any other episode counts as 1.
            val weight = when (val itEpisode = findEpisode(progress.episodeId)) {
                null -> {
                    -1
                }
                is ComicEpisode -> (itEpisode as ComicEpisode).data?.size ?: 0
                is ContentDetail -> {
                    if (itEpisode.contentType == "2") {
                        itEpisode.chatMessages?.size ?: 0
                    } else {
                        itEpisode.richTextSpans?.count { it.type == 10001 } ?: 0
                    }
                }
                else -> 1
            }
            val openCount = getOpenEpisodesInfo()?.openEpisodesCount ?: 0
            val isFee: Boolean = episode.isFee
            val from = source
            // An immediate save sets lastProgress first, so the equality check in save passes. The
            // throttled path runs only for a changed progress and records it at once, so repeated
            // identical progress is dropped.
            if (needUpdate) {
                saver.lastProgress = progress
                saver.save(episode, progress, type, weight, openCount, isFee, from)
            } else if (progress != saver.lastProgress) {
                saver.lastProgress = progress
                // The weight goes in as weightThreshold, the open-episode count as defaultWeight
                // and the fee flag as sticky.
                saver.throttle.tryExecute(EpisodeLoadAction(saver, episode, progress, type, weight, openCount, isFee, from))
            }
        }
    }

    /**
     * help for save history progress
     */
    class ProgressSaver<T : BaseEpisode> {
        var lastProgress: ReadProgress? = null
        /**
         * Constructed with a 5000 ms interval; updateHistory routes non-forced saves through it.
         */
        val throttle = ActionIntervalController(5000L, true)

        fun save(episode: T, progress: ReadProgress, type: Int, weightThreshold: Int, defaultWeight: Int, sticky: Boolean, from: String?) {
            // A save whose progress is no longer the latest one handed to this saver is dropped. A
            // delayed throttled save is therefore skipped when newer progress has arrived since.
            if (progress != this.lastProgress) return
            SaveProgressLog(episode, progress)
            HistoryDao.recordReadDefaulted(
                AppHelper.getApplication(),
                episode.contentId,
                type,
                episode.contentTitle,
                episode.contentImageUrl,
                episode.episodeId,
                episode.episodeTitle,
                progress.offset,
                episode.episodeWeight,
                weightThreshold,
                progress.page,
                0,
                defaultWeight,
                sticky,
                language = from,
                nextEpisodeId = episode.nextEpisode?.id ?: 0)
        }
    }

    open fun getTag(): String = tag

    /**
     * A negative position does nothing. Otherwise refreshing is raised for the duration, and
     * scrollLocked is raised when a target episode id is given.
     */
    fun scrollToRightPosition(
        recyclerView: RecyclerView,
        position: Int,
        updateType: UpdateType,
        currentEpisodeId: Int,
        scrollToEpisodeId: Int,
    ) {
        ArgsMessage(arrayOf<Any?>(currentEpisodeId))
        if (position >= 0) {
            getTag()
            ScrollLog(position, updateType)
            if (!refreshing) {
                getTag()
                ScrollingLogLambda(true)
                refreshing = true
            }
            scrollLocked = scrollToEpisodeId > 0
            viewModelScope.launch {
                // Waits one 50 ms step before scrolling, giving the list time to lay out the new
                // data.
                delay(50L)
                val needScrollToTop = updateType == UpdateType.ScrollBackward || updateType == UpdateType.Next
                val offset = ScreenMetrics.dpToPx(50F)
                if (!needScrollToTop) {
                    recyclerView.scrollToPosition(position)
                } else {
                    recyclerView.scrollToPosition(position)
                    // For Next and ScrollBackward past the first item, it scrolls down by the
                    // content height minus 50 dp. For example, a 2000 px content height with 50 dp
                    // equal to 150 px gives 1850 px.
                    if (position > 0) {
                        (recyclerView.context as? Activity)?.also { act ->
                            delay(50L)
                            val scrollTop = ScreenMetrics.getContentHeight(act) - offset
                            getTag()
                            ScrollHeightLog(scrollTop)
                            recyclerView.smoothScrollBy(0, scrollTop)
                        }
                    }
                }
                // Polls up to 10 times every 50 ms and stops early once the list is idle.
                for (i in 0 until 10) { // max 500ms
                    delay(50L)
                    if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        break
                    }
                }
                if (refreshing) {
                    getTag()
                    ScrollingLogLambda(false)
                    refreshing = false
                }
                // The lock must be cleared before the progress and selection calls below, because
                // both return early while it is set.
                scrollLocked = false
                if (scrollToEpisodeId > 0) {
                    onProgressChanged(
                        ReadProgress(0, 0, scrollToEpisodeId),
                        true
                    )
                    // Recording progress (0, 0, target) with sync saves the jump at once, since
                    // refreshing is already false.
                    selectEpisode(scrollToEpisodeId)
                }
                // immersive
                updateImmersiveState(true)
            }
        }
    }

    fun notifyDataSetChanged() {
        viewModelScope.launch {
            loadingFlow.emit(true)
        }
    }

    fun updateImmersiveState(visible: Boolean) {
        // Posts only a real change and never while a programmatic scroll is running.
        if (immersiveLive.value != visible && !refreshing) {
            getTag()
            ImmersiveLog(visible)
            immersiveStateLive.postValue(visible)
        }
    }

    /**
     * busy is only set here. The first call marks busy, sets pending to the restored position (or
     * the sentinel) so onProgressChanged starts accepting input, and passes the restored position
     * or null. Later calls get null.
     */
    fun withHistoryProgress(callback: (ReadProgress?) -> Unit) {
        val helper = historyHelper
        if (helper.busy) {
            callback(null)
        } else {
            helper.busy = true
            // Null when nothing was restored, whether restoring never ran or found no usable
            // history. For example, current ReadProgress(8, 0, 55) is passed through.
            val progress = helper.current.takeIf { it != helper.initialProgress }
            if (progress != null) {
                helper.pending = progress
            } else {
                helper.pending = helper.initialProgress
            }
            callback(progress)
        }
    }

    open fun refreshHistory() {
        historyHelper.updateHistory(false)
    }

    /**
     * Outside interstitial mode, the callback runs immediately and no ad is requested. In
     * interstitial mode, the callback runs after tryShow whatever its result.
     */
    fun tryShowInterstitialAd(
        placement: String,
        callback: (() -> Unit)?,
    ) {
        if (!interstitialShown) {
            callback?.invoke()
            return
        }
        getTag()
        InterstitialStateLog(this)
        val tracker = getEventTracker()
        val currentContentId = contentId
        // The episode index comes from the read-state switcher, not from the scheduler's current
        // episode id.
        val episodeIndex = getReadStats().getCurrentIndex()
        val position = tracker.adBizPositions.interstitialBizPosition
        val adService = tracker.getAdConfig()
        val params = AdShowParams(InterstitialAdListener())
        params.contentId = currentContentId
        params.episodeIndex = episodeIndex
        params.placement = placement
        if (position == AdPosition.READER_NOVEL_INTERSTITIAL) {
            // Existing extras are kept; swipeMode (the novel page-turn mode) is added only for
            // the novel reader's interstitial position.
            val extras = params.extras ?: Bundle()
            extras.putBoolean("swipeMode", SwipeModeSyncHelper.isLocalHorizontal)
            params.extras = extras
        }
        // The result is only passed to the log lambda; it does not change whether the callback
        // runs.
        val shown = adService.tryShow(position, params)
        InterstitialAdLogLambda(shown)
        callback?.invoke()
    }

    fun reloadReader() {
        // Only reader types 1 and 2 reload. At the end of an episode (Release) the reload shows
        // the next one, scrolled into (its log reads tryShowNext); elsewhere it redraws the
        // current one, refreshed without the SD cache.
        if (getReaderType() == 2 || getReaderType() == 1) {
            getRepository().let {
                TryShowNextLog(it)
                if (readStats.state == ReaderBlockState.Release) {
                    // Marked as a user scroll before gotoNext, so the scheduler treats this move
                    // like one started by scrolling.
                    it.navigation.isByUserScroll = true
                    it.gotoNext()
                } else {
                    it.refresh(false) // 重新加载
                }
            }
        }
    }

    /**
     * close_wait_free_tooltip is always sent, while force_unlock is added only when forced. For
     * example, setLockFlags(true) sends force_unlock=1 and close_wait_free_tooltip=false.
     */
    fun setLockFlags(force: Boolean = false, closeWaitFreeTooltip: Boolean = false) {
        val map = LinkedHashMap<String, String>()
        if (force) {
            map["force_unlock"] = "1"
        }
        map["close_wait_free_tooltip"] = if (closeWaitFreeTooltip) "true" else "false"
        getRepository().reloadEpisode(map)
    }

    /**
     * This and the log classes below are () -> String, so their message text is built only when
     * invoked.
     */
    class HistoryLog(private val history: HistoryEntity) : () -> String {
        override fun invoke(): String {
            return "initProgressFromHistory => readCount(${history.readWeight}), position(${history.episodeCount})"
        }
    }

    /**
     * Takes the inner helper instance, so it reports that helper's sentinel progress.
     */
    class DefaultProgressLog(private val owner: BaseReadViewModel<*>.HistoryHelper) : () -> String {
        override fun invoke(): String {
            return "initProgressFromHistory() return default: ${owner.initialProgress}"
        }
    }

    class ImmersiveLog(private val immersiveState: Boolean) : () -> String {
        override fun invoke(): String {
            return "updateImmersiveState($immersiveState)"
        }
    }

    class CommentSizeLog(private val episodeId: Int, private val origin: Int?, private val end: Int?) :
        () -> String {
        override fun invoke(): String {
            return " comment($episodeId) size changed: $origin -> $end"
        }
    }

    class ScrollHeightLog(private val scrollTop: Int) : () -> String {
        override fun invoke(): String {
            return "scrollToPosition by ScreenHeight: $scrollTop"
        }
    }

    class ScrollLog(private val position: Int, private val type: UpdateType) : () -> String {
        override fun invoke(): String {
            return "scrollToPosition $position, $type"
        }
    }

    /**
     * Reads the interstitial state from the read-state switcher when invoked, not when
     * constructed.
     */
    class InterstitialStateLog(private val viewModel: BaseReadViewModel<*>) : () -> String {
        override fun invoke(): String {
            return "tryShowInterstitialAd isInterstitialState(${viewModel.getReadStats().isInterstitialState()})"
        }
    }

    class LikeErrorLog(private val throwable: Exception) : () -> String {
        override fun invoke(): String {
            return "likeEpisode() called with error $throwable"
        }
    }

    class GotoEpisodeLog(private val episodeInfo: EpisodeListResponse.EpisodeInfo) : () -> String {
        override fun invoke(): String {
            return "goToEpisode id(${episodeInfo.id}), weight(${episodeInfo.weight})"
        }
    }

    /**
     * Uses the episode title only; the ids are not part of the message.
     */
    class SaveProgressLog(private val episode: BaseEpisode, private val progress: ReadProgress) :
        () -> String {
        override fun invoke(): String {
            return "realSave(${episode.episodeTitle}): $progress"
        }
    }
}
