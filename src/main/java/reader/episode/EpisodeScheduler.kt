/*
 * Decides which episodes the reader shows and how the view should move between them. gotoEpisode,
 * gotoPrev, gotoNext, refresh and reloadEpisode each pick a navigation type and a target, set the
 * expected id list, and pass the fetch to a lazily built EpisodeLoaderManager. Loaded loaders
 * collect in episodeList, and Navigation holds that same list, so notifyUpdate publishes the list
 * with the chosen type and target through navigationLiveData. loadingData is set true before a
 * load and false in doNotify. ErrorHandler and LoadState are inner classes that use the
 * scheduler's scope and contentId.
 */
package reader.episode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util2.AppContext
import app.diagnostics2.suspendFromCallBack
import app.error.ActionWorker
import app.events.SingleLiveEvent
import app.fiction.model.BaseEpisode
import app.fiction.model.EpisodeListResponse
import app.fiction.model.FictionDetailResponse
import app.log.debugLog
import app.log.logd
import app.reader.BaseReadViewModel
import app.reader.BaseReadViewModel.UpdateType
import app.reader.DataSource2
import app.ui.popup.ToastCompat
import app.util2.AppHelper
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import ugc.UgcEpisodeApi

/**
 * 调度章节加载，并通过LiveData通知阅读器状态改变
 */
class EpisodeScheduler<T : BaseEpisode>(
    val contentType: Int,
    val contentLoader: DataSource2<T>,
    val scope: CoroutineScope,
    val loaderGenerator: (EpisodeModuleLoader.Config2?, DataSource2<T>) -> EpisodeModuleLoader<T>
) {
    var contentId: Int = 0
    var channel: String? = null

    var startEpisodeId: Int = 0
    /**
     * Falls back to startEpisodeId until some loader has been made current through updateCurrent.
     */
    val currentEpisodeId: Int
        get() = currentEpisode?.episodeId ?: startEpisodeId

    /**
     * Changed only by gotoEpisodeWithOffset, and only for a positive offset, so an older offset
     * stays in place otherwise.
     */
    var initialOffset: Int = 0

    var isFirstLoad = true

    var currentEpisode: EpisodeModuleLoader<T>? = null

    private val currentEpisodeData = MutableLiveData<EpisodeModuleLoader<T>>()
    val currentEpisodeLiveData: LiveData<EpisodeModuleLoader<T>> = currentEpisodeData

    val loadState = LoadState()

    /**
     * Exposes LoadState's detail LiveData, so it shows whatever the detail load has posted.
     */
    val loadingStateLiveData: LiveData<FictionDetailResponse.FictionInfo?> = loadState.episodeLiveData

    val errorHandler: ErrorHandler = ErrorHandler()
    val isErrorVisible: LiveData<Boolean> = errorHandler.errorVisible

    /**
     * 期望加载的目标章节
     */
    var expectEpisodeId = 0
        set(value) {
            field = value
            debugLog { "expectEpisodeId $expectEpisodeId" }
        }

    /**
     * 期望章节列表（includes）
     */
    var expectEpisodeList = listOf<Int>()
        /**
         * Only startWith and gotoEpisode change the expected list; allExpectedLoaded compares
         * episodeList against it.
         */
        private set(value) {
            field = value
            debugLog { "expectEpisodeList $expectEpisodeList" }
        }

    /**
     * 当前章节加载器列表
     */
    val episodeList = mutableListOf<EpisodeModuleLoader<T>>()

    /**
     * Navigation keeps a reference to episodeList itself, so adds and removes on episodeList show
     * through navigation.episodes.
     */
    val navigation = Navigation(episodeList)

    private val translateNavData = MutableLiveData<Navigation<T>?>()
    val navigationLiveData: LiveData<Navigation<T>?> = translateNavData

    val loadingData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = loadingData

    var loadAction: BaseReadViewModel<T>? = null
    val tag = "ReaderEpisodeScheduler"
    private val traceCategory = ActionWorker.obtain(ActionWorker.WorkerType.Other)

    /**
     * Zero means there is no locked or failed episode, and reloadEpisode then does nothing.
     */
    var lockOrErrorEpisodeId: Int = 0

    /**
     * The flag ends up equal to the lambda's result: it is set to true first and cleared only when
     * the lambda returns false.
     */
    fun updateIsFirstLoad(isFirstLoad: () -> Boolean) {
        this.isFirstLoad = true
        if (!isFirstLoad()) {
            this.isFirstLoad = false
        }
    }

    /**
     * True only when episodeList holds exactly the expected ids in the same order and none is
     * load-blocked; for example, expected [3, 4] against loaded [3] fails on size.
     */
    fun allExpectedLoaded(): Boolean {
        val expectList = expectEpisodeList
        if (episodeList.size != expectList.size) return false
        return expectList.indices.all { episodeList[it].episodeId == expectList[it] && !episodeList[it].isLoadBlocked() }
    }

    /**
     * The lazy block reads contentId and channel once, at first use, so they must be set before
     * anything touches loader; later changes are not seen.
     */
    val loader: EpisodeLoaderManager<T> by lazy {
        EpisodeLoaderManager(
            contentId,
            contentType,
            contentLoader,
            scope,
            channel,
            EpisodeLoaderListener(this),
            loaderGenerator
        )
    }

    val reloadMessage = MutableLiveData<String?>()

    /**
     * Chooses between appending, prepending, scrolling inside the loaded list, or a full restart.
     */
    fun gotoEpisode(
        episodeId: Int,
        mangaReaderParams: Map<String, String>
    ) {
        debugLog { "gotoEpisodeInternal($episodeId, $mangaReaderParams)" }

        // 当前没有任何加载
        if (episodeList.isEmpty()) {
            startWith(episodeId, mangaReaderParams)
            return
        }

        // startWith sets expectEpisodeId and only reset or gotoEpisodeWithOffset clears it, so a
        // non-zero value sends every jump to a fresh start.
        if (expectEpisodeId != 0) {
            AppHelper.runInDebug {
                val message = "gotoEpisodeInternal with not zero expectEpisodeId($expectEpisodeId)"
                ToastCompat.showErrorToast(message)
                tag.logd { message }
            }
            startWith(episodeId, mangaReaderParams)
            return
        }

        val lastEpisode = episodeList.last()
        val firstEpisode = episodeList.first()
        val episodeIdList = episodeList.map { it.episodeId }
        navigation.targetEpisodeId = episodeId
        // Example: loaded [5, 6] where 6's next is 7, so going to 7 sets the expected list to [5,
        // 6, 7] with type Next and loads only 7.
        if (lastEpisode.episode?.nextEpisode?.id == episodeId) {
            expectEpisodeList = ArrayList<Int>().apply {
                addAll(episodeIdList)
                add(episodeId)
            }
            navigation.type = UpdateType.Next
            loadEpisode(episodeId, mangaReaderParams)
        } else if (episodeIdList.contains(episodeId)) {
            val currentEpisodeId = currentEpisode?.episodeId ?: 0
            val targetIndex = episodeIdList.indexOf(episodeId)
            val currentIndex = episodeIdList.indexOf(currentEpisodeId)
            // The index is negative when no loader is current (the id defaults to 0) or when the
            // current loader is no longer in the list.
            if (currentIndex < 0) {
                startWith(episodeId, mangaReaderParams)
            } else if (targetIndex > currentIndex) {
                navigation.type = UpdateType.ScrollBackward
                navigation.targetEpisodeId = episodeId
                notifyUpdate()
            } else if (targetIndex < currentIndex) {
                navigation.type = UpdateType.ScrollForward
                navigation.targetEpisodeId = episodeId
                notifyUpdate()
            } else if (currentEpisodeId == 0) {
                //  no reader added
                startWith(episodeId, mangaReaderParams)
            }
        } else if (firstEpisode.episode?.prevEpisode?.id == episodeId) {
            // The previous episode is put before the loaded ids, so the list stays in reading
            // order.
            expectEpisodeList = ArrayList<Int>().apply {
                add(episodeId)
                addAll(episodeIdList)
            }
            navigation.type = UpdateType.Prev
            loadEpisode(episodeId, mangaReaderParams)
        } else {
            startWith(episodeId, mangaReaderParams)
        }
    }

    /**
     * Returns the id it navigated to, or 0 when there is no previous episode.
     */
    fun gotoPrev(): Int {
        val prevId = currentEpisode?.episode?.prevEpisode?.id
        if (prevId != null) {
            debugLog { "gotoPrevInternal current(${currentEpisode?.episodeId}) -> prev($prevId)" }
            // Navigates with an empty parameter map and returns the same id that gotoEpisode
            // received.
            gotoEpisode(prevId, LinkedHashMap())
            return prevId
        }
        AppHelper.runInDebug { ToastCompat.showErrorToast("previous episode is empty") }
        return 0
    }

    /**
     * Shows loading, then runs task on the main thread; doNotify ends the loading once the
     * episodes are in place.
     */
    fun runTask(task: () -> Unit) {
        loadingData.value = true
        scope.launch(Dispatchers.Main) { task() }
    }

    /**
     * Mirrors gotoPrev: it returns the next episode id it went to, or 0 when the current episode
     * has no next one.
     */
    fun gotoNext(): Int {
        val nextId = currentEpisode?.episode?.nextEpisode?.id
        if (nextId != null) {
            debugLog { "gotoNextInternal current(${currentEpisode?.episodeId}) -> next($nextId)" }
            gotoEpisode(nextId, LinkedHashMap())
            return nextId
        }
        AppHelper.runInDebug { ToastCompat.showErrorToast("next episode is empty") }
        return 0
    }

    inner class ErrorHandler {
        val errorVisible = SingleLiveEvent<Boolean>()
        var episodeData: EpisodeListResponse? = null
        var extraJson: JSONObject? = null

        val titleLazy = kotlin.lazy {
            AppHelper.getString(R.string.a3d)
        }
        val messageLazy = kotlin.lazy {
            AppHelper.getString(R.string.a3c)
        }
        val logMessageLazy = kotlin.lazy {
            AppHelper.getString(R.string.a3b)
        }

        fun showError() {
            tag.logd { "finishActivity ${errorVisible.value}" }
            // Only the first call posts true; after that the value is no longer null, so later
            // calls post nothing again.
            if (errorVisible.value == null)
                errorVisible.value = true
        }

        fun reportError() {
            tag.logd { "cannotLoadAnotherEpisode" }
            // MutableLiveData values must be set on the main thread, so the toast and showError
            // are launched on Dispatchers.Main.
            scope.launch(Dispatchers.Main) {
                ToastCompat.showErrorToast(logMessageLazy.value)
                showError()
            }
        }

        /**
         * The fetched list is kept in episodeData, so the request is made only while episodeData
         * is null.
         */
        suspend fun loadEpisodes() {
            episodeData
                ?: suspendFromCallBack<EpisodeListResponse> { UgcEpisodeApi.fetchEpisodes(contentId, it) }
                    .also { episodeData = it }
        }
    }

    /**
     * Loads the next episode directly through the loader. Unlike loadEpisode, this shows no
     * loading indicator and leaves the expected list and navigation untouched.
     */
    fun preloadNext() {
        val nextId = currentEpisode?.episode?.nextEpisode?.id
        if (nextId == null) {
            AppHelper.runInDebug { ToastCompat.showErrorToast("preload error: next episode is empty") }
            return
        }

        // Skips ids that already have a loader, so the same episode is not fetched twice.
        if (episodeList.any { it.episodeId == nextId }) {
            debugLog { "try preload next($nextId), but currentEpisodeList contain it" }
            return
        }

        debugLog { "preload current($currentEpisode) -> next($nextId)" }
        loader.loadEpisode(nextId, LinkedHashMap())
    }

    private val isNotifyAsync = AppContext.isDebug() && false

    fun notifyUpdate() {
        debugLog {
            "notifyUpdate expectEpisodeList($expectEpisodeList)=> size(${episodeList.size}), current(${currentEpisode?.episodeId}), type(${navigation.type})"
        }
        if (!isNotifyAsync) {
            doNotify()
        } else {
            scope.launch(Dispatchers.Main) {
                when {
                    navigation.episodes.isEmpty() -> false

                    episodeList.first().episode?.run { prevEpisode == null } != true -> false

                    else -> {
                        val time = System.currentTimeMillis()
                        loadState.awaitLoad()
                        val elapse = System.currentTimeMillis() - time
                        tag.logd { "waiting detail elapse => $elapse(ms)" }
                        doNotify()
                        true
                    }
                }.takeIf { !it }?.also {
                    doNotify()
                }
            }
        }
    }

    /**
     * Runs on the caller's thread, because it sets LiveData values directly.
     */
    private fun doNotify() {

        translateNavData.value = navigation

        // With exactly one loader, that loader becomes current here; with more than one, the
        // current episode is left as it is.
        if (episodeList.size == 1) {
            updateCurrent(episodeList.last())
        }

        // This is the step that ends the loading indicator that runTask, loadEpisode, refresh and
        // reloadEpisode turn on.
        loadingData.value = false//加载结束
    }

    /**
     * Needs a positive currentEpisodeId, so it only works after a start or after some loader has
     * become current.
     */
    fun refresh(useSDCache: Boolean) {
        if (currentEpisodeId <= 0) {
            debugLog { "can't refresh as currentEpisodeId = $currentEpisodeId" }
            return
        }
        loadingData.value = true
        loader.episodeLoaders.clear()
        episodeList.clear()
        // The cached loader is evicted so that startWith fetches fresh data instead of the cached
        // episode.
        PrefetchManager.loaderCache.remove(PrefetchManager.buildLoaderKey(contentId, currentEpisodeId))
        // currentEpisode is not cleared above, so this still reads the same id after the lists
        // were emptied.
        val episodeId = currentEpisodeId
        val params = LinkedHashMap<String, String>()
        if (useSDCache) {
            // The option is passed as the string "true" in the parameter map for the loader.
            params["useSDCache"] = "true"
        }
        startWith(episodeId, params)
    }

    fun startWith(episodeId: Int, mangaReaderParams: Map<String, String>) {
        debugLog { "startWith($episodeId, $mangaReaderParams)" }

        // A start resets everything to one expected id, with type New, targeting the given
        // episode.
        startEpisodeId = episodeId
        expectEpisodeId = episodeId

        navigation.type = UpdateType.New
        navigation.targetEpisodeId = episodeId
        expectEpisodeList = listOf(episodeId)

        loadEpisode(episodeId, mangaReaderParams)
    }

    fun gotoEpisodeWithOffset(
        episodeId: Int,
        mangaReaderParams: Map<String, String>,
        offset: Int
    ) {
        // Clearing expectEpisodeId lets gotoEpisode take the append, prepend or scroll paths
        // instead of always restarting.
        navigation.isByUserScroll = false
        expectEpisodeId = 0

        if (offset > 0) {
            initialOffset = offset
        }

        gotoEpisode(episodeId, mangaReaderParams)
    }

    fun loadEpisode(
        targetEpisodeId: Int,
        mangaReaderParams: Map<String, String>
    ) {
        // The indicator is shown only on a first load that is not yet satisfied. Example:
        // startWith(10) on an empty list compares size 0 with 1, so loading turns on. The flag is
        // then cleared, so later loads through here show none.
        if (isFirstLoad && !allExpectedLoaded()) {
            loadingData.value = true //开始加载loading
        }
        loader.loadEpisode(targetEpisodeId, mangaReaderParams)
        isFirstLoad = false
    }

    fun reloadEpisode(mangaReaderParams: Map<String, String>) {
        if (lockOrErrorEpisodeId == 0)  {
            debugLog { "can not reload as lockOrErrorEpisodeId = 0" }
            return
        }

        // Example: lockOrErrorEpisodeId 42 with no force_unlock entry gives "/42,null", because a
        // missing map key renders as null.
        reloadMessage.value = "${'/'}${lockOrErrorEpisodeId},${mangaReaderParams["force_unlock"]}"

        loadingData.value = true

        navigation.isByUserScroll = false
        navigation.type = UpdateType.Update
        navigation.targetEpisodeId = lockOrErrorEpisodeId

        // Only the first loader with the locked id is removed, so the loader can add a fresh one
        // in its place.
        var removeIndex: Int? = null
        for (ep in episodeList) {
            if (ep.episodeId == lockOrErrorEpisodeId) {
                removeIndex = episodeList.indexOf(ep)
                break
            }
        }

        if (removeIndex != null) {
            episodeList.removeAt(removeIndex)
        }

        // The loader reloads the id itself, not the removed loader instance.
        loader.reloadEpisode(lockOrErrorEpisodeId, mangaReaderParams)

        // The reload event carries the content id and the reloaded episode id.
        val eventBuilder = EventReporter.EventBuilder("ReloadEpisode")
        eventBuilder.put("content_id", contentId)
        eventBuilder.put("episode_id", lockOrErrorEpisodeId)
        eventBuilder.build()
    }

    inner class LoadState {
        var episodeInfo: FictionDetailResponse.FictionInfo? = null
        /**
         * loadJob is never reset here, so after one detail load awaitLoad joins a finished job and
         * returns at once.
         */
        var loadJob: Job? = null

        val episodeLiveData = MutableLiveData<FictionDetailResponse.FictionInfo?>()

        suspend fun awaitLoad() {
            loadJob?.join()
        }

        /**
         * Starts DetailInfoLoadJob on the scheduler's scope unless one is already running, then
         * waits for it. Once loaded, the job returns at once without a request.
         */
        suspend fun loadDetail() {
            if (loadJob == null) {
                loadJob = scope.launch { DetailInfoLoadJob(this@LoadState, this@EpisodeScheduler).run() }
            }
            awaitLoad()
        }
    }

    /**
     * Clears only the target and the expectation; episodeList, the current episode and the
     * navigation type stay as they are.
     */
    fun reset() {
        debugLog { "reset" }

        navigation.isByUserScroll = false
        navigation.targetEpisodeId = 0
        expectEpisodeId = 0
    }

    /**
     * Keeps the field and the LiveData in step; it must run on the main thread because it sets the
     * value directly.
     */
    fun updateCurrent(it: EpisodeModuleLoader<T>) {
        debugLog { " update current from $currentEpisode to $it" }
        currentEpisode = it
        currentEpisodeData.value = it
    }

    /**
     * 导航状态：章节列表、更新类型与目标章节
     */
    class Navigation<M : BaseEpisode>(
        val episodes: List<EpisodeModuleLoader<M>>,
        var type: UpdateType = UpdateType.New,
        var targetEpisodeId: Int = 0
    ) {
        /**
         * Every change is debug-logged with its old and new value.
         */
        var isByUserScroll: Boolean = false
            set(value) {
                debugLog { "update byUserScroll from $field to $value" }
                field = value
            }
        var tag: String? = null
    }
}
