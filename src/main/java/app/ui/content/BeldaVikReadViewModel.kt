package app.ui.content

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ad.positions.AdBizPositionsConfig.AdBizPositions
import ads3.AdPosition
import app.dialog4.ApiLiveData
import app.banner4.BannerResponse.BannerItem
import app.comic.model.ContentDetail
import app.comic.model.SegmentListResponse
import app.fiction.model.EpisodeListResponse
import app.lifecycle2.DistinctLiveData
import app.reader.BaseReadViewModel
import app.reader.ContentLoader
import app.reader.ReadProgress
import app.config.ThemeConfig
import app.login2.SuggestionLoader
import app.core2.UserManager
import app.reader5.ReadFontSizeStore
import app.reader5.ReadModeTheme
import app.dialog4.EventFlow
import app.util2.ApiRequests
import app.util2.StringUtils2
import kotlinx.coroutines.launch
import reader.episode.EpisodeModuleLoader
import reader.episode.EpisodeScheduler
import reader.episode.FictionContentLoader

class BeldaVikReadViewModel(app: Application) :
    BaseReadViewModel<ContentDetail>(app) {
    override fun getTag() = "BeldaVikReadVM"
    private val pageSize = 4
    var savedPosition: Int? = null
    private var clickCount = 0
    var suggestionLoader: SuggestionLoader? = null
    private val pageInfoConfig =
        AdBizPositions(AdPosition.READER_DIALOG_NOVEL_INTERSTITIAL, AdPosition.READER_DIALOG_NOVEL, AdPosition.READER_DIALOG_NOVEL_INSIDE)

    val isShowDialog = MutableLiveData(false)

    private val pageRepository by lazy {
        EpisodeScheduler(
            pageSize,
            FictionContentLoader,
            viewModelScope
        ) { param: EpisodeModuleLoader.Config2?, contentLoader: ContentLoader<ContentDetail> ->
            PageLoadTask(param!!, contentLoader)
        }
    }

    override fun getPageType() = pageInfoConfig

    override fun createPageAdapter(): ContentLoader<ContentDetail> = FictionContentLoader

    /** The reader's own scheduler, whose episodes are loaded by PageLoadTask. */
    override fun getRepository() = pageRepository

    override fun getReaderType() = pageSize

    override fun getItemWeight(item: ContentDetail): Int = item.getChatMessages().size

    /**
     * Setting the same value again makes observers (such as isUnLocked) recompute against the
     * newly loaded episode.
     */
    val showCountData: MediatorLiveData<Int> by lazy {
        MediatorLiveData<Int>().apply {
            addSource(getEpisodeLive()) {
                if (getEpisodeLive().value != null) {
                    //剧集变化时重新发送当前显示数量
                    if (showCountData.value != null) {
                        showCountData.value = showCountData.value
                    }
                }
            }
        }
    }
    val showCount: LiveData<Int> = showCountData

    /**
     * True only when the shown count equals the episode's message count; it is recomputed when
     * either the count or the episode changes.
     */
    val isUnLocked: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData<Boolean>().apply {
            addSource(showCount) {
                updateUnLockState()
            }
            addSource(getEpisodeLive()) {
                updateUnLockState()
            }
        }
    }

    init {
        setPreloadEnabled(false)
    }

    val isPlaying = MutableLiveData(false)
    val audioVM: BeldaVikAudioViewModel by lazy { BeldaVikAudioViewModel(this) }

    @JvmField val characterMap = mutableMapOf<Int, BannerItem>()

    val theme by lazy { ReadModeTheme(app, true) }

    val statsRecord by lazy {
        ThemeConfig().apply {
            index = theme.currentIndex()
            color = theme.getTextColor()
        }
    }

    val savedIndex: MutableLiveData<Int> by lazy { DistinctLiveData(theme.currentIndex()) }

    val episodesRequest: ApiLiveData<EpisodeListResponse> by lazy {
        // The language the reader was opened in, when its link names one.
        val language = getIntentUri().getQueryParameter("_language")
        val params = if (StringUtils2.isNotEmpty(language)) {
            mapOf("id" to contentId.toString(), "_language" to language!!)
        } else {
            mapOf("id" to contentId.toString())
        }
        ApiLiveData(
            viewModelScope,
            "/api/content/episodes",
            EpisodeListResponse::class.java,
            params,
            false,
            false,
            false
        ).apply {
            this.load()
        }
    }

    val ignoreAudioNext = MutableLiveData(true)

    /** Whether the reader holds a VIP subscription, read afresh on every access. */
    val isSubscribed: Boolean
        get() = UserManager.isVip()

    /** True while the episode list is open; the activity shows or removes the list to match. */
    val playingState = MutableLiveData(false)

    /** True while the episode list shows the original order, false for the reversed order. */
    val tabSelectionLive = MutableLiveData(true)

    /** Each emission makes the reader rebind its items, e.g. after the font size changed. */
    val refreshEvent = EventFlow<Unit>()

    fun selectTab(original: Boolean) {
        tabSelectionLive.value = original
    }

    /** Switches the episode list to the other order. */
    fun reverse() {
        selectTab(tabSelectionLive.value != true)
    }

    /** Applies and saves the read-mode theme at [index]; observers of savedIndex repaint. */
    fun changeTheme(index: Int) {
        theme.switchMode(index)
        savedIndex.value = theme.currentIndex()
    }

    /**
     * Switches to one of the other read-mode themes at random. The settings panel shows each theme
     * as an avatar, so this picks another avatar for the reader.
     */
    fun shuffleAvatars() {
        val others = theme.themes.indices.filter { it != theme.currentIndex() }
        if (others.isNotEmpty()) {
            changeTheme(others.random())
        }
    }

    /** Stores the font size step for dialog novels, then has the reader rebind. */
    fun changeFontSize(index: Int) {
        ReadFontSizeStore.forPrefix("dialog_novel").setSizeIndex(index)
        refresh()
    }

    /** True while the reader holds a long press on the messages; a tap clears it. */
    val longPressed = MutableLiveData(false)

    fun setLongPressed(pressed: Boolean) {
        longPressed.value = pressed
    }

    private val readerScrollHelper = ReaderScrollHelper()

    /** Where the message list is asked to scroll to. */
    fun scrollHelper() = readerScrollHelper

    fun refresh() {
        viewModelScope.launch { refreshEvent.emit(Unit) }
    }

    override fun onReadyHook() {
        suggestionLoader = SuggestionLoader(contentId).also { it.loadAlsoLikes() }
    }

    /**
     * 增加显示数量
     */
    fun increaseShowCount(isPrev: Boolean) {
        // Once every message is shown there is nothing left to reveal.
        val isUnLocked = isUnLocked.value
        if (isUnLocked == true) return

        val episode = getEpisodeLive().value ?: return
        //需要解锁不能触发增长逻辑
        if (episode.isPaid()) return
        val totalSize = episode.getChatMessages().size
        // With no stored count, one message is treated as shown.
        var showCount = this.showCount.value ?: 1
        var saveOffset = historyHelper.current?.offset ?: 0
        // Going back reveals the whole episode at once, and a zero offset is replaced by the count
        // shown before the jump.
        if (isPrev) {
            if (saveOffset == 0) saveOffset = showCount
            showCount = totalSize
        } else {
            //需要限制到最大值
            showCount = (showCount + 1).coerceAtMost(totalSize)
            // clickCount is kept across calls and capped by the current episode's size. The dialog
            // flag is raised once it reaches 10, and only while the flag is still false.
            clickCount = (clickCount + 1).coerceAtMost(totalSize)

            // The saved offset is kept only after the last message has been revealed.
            if (showCount < totalSize) {
                saveOffset = 0
            }
        }
        if (clickCount >= 10 && isShowDialog.value == false) {
            isShowDialog.value = true
        }
        this.showCountData.value = showCount
        //直接保存
        onProgressChanged(ReadProgress(saveOffset, showCount, episode.episodeId), true)
    }

    override suspend fun onEpisodeReady(
        success: Boolean,
        episode: ContentDetail,
        callback: EpisodeModuleLoader<ContentDetail>
    ) {
        super.onEpisodeReady(success, episode, callback)
        //需要解锁的剧集不再继续处理
        if (episode.isPaid()) return

        episode.characters?.forEach { character ->
            characterMap[character.id] = character
        }

        fetchSegments(episode)

        withHistoryProgress { }

        // For example, a saved page of 3 on this same episode shows 3 messages. Any other episode,
        // or a page below 1, starts from 1.
        viewModelScope.launch {
            val progress = historyHelper.current
            val isCurrentEpisode = progress != null && progress.episodeId == episode.episodeId

            //若在浏览当前剧集 则尝试定位到对应的进度
            savedPosition = progress?.offset
            var count = 1
            if (isCurrentEpisode) {
                val page = historyHelper.current?.page ?: 1
                if (page >= 1) {
                    count = page
                }
            }
            showCountData.value = count
        }
    }

    // 请求剧集的分段信息
    fun fetchSegments(episode: ContentDetail?) {
        // Falls back to the current episode, and does nothing if there is none.
        val data = episode ?: getEpisodeLive().value ?: return
        val contentId = contentId
        val episodeId = data.episodeId
        // A response for an episode that is no longer current is ignored, because the check
        // compares by identity.
        val onLoaded = {
            if (getEpisodeLive().value === data) {
                showCountData.value = showCountData.value
            }
        }
        val params = HashMap<String, String>()
        params["content_id"] = contentId.toString()
        params["episode_id"] = episodeId.toString()
        params["segment_version"] = data.segment_version.toString()
        ApiRequests.getJson(
            "/api/v2/renvitec-api/fictionSegment/infos",
            params,
            ApiRequests.ResponseListener<SegmentListResponse> { segments, _, _ ->
                // A null response or null data keeps the episode's old segment comments.
                if (segments?.data != null) {
                    data.segmentComments.clear()
                    data.segmentComments.addAll(segments.data)
                }
                onLoaded()
            },
            SegmentListResponse::class.java
        )
    }

    fun updateUnLockState() {
        val content = getEpisodeLive().value
        val showCount = this.showCount.value ?: 0
        // 所有消息是否都已经显示
        val allMessagesDisplayed = content?.let { showCount == it.getChatMessages()?.size } ?: false

        // 只有当计算出的状态与当前状态不同时才进行更新，以避免不必要的LiveData事件
        if (allMessagesDisplayed != isUnLocked.value) {
            isUnLocked.value = allMessagesDisplayed
        }
    }

    override fun onCleared() {
        super.onCleared()
        // SuggestionLoader.instance is cleared only if this view model created a loader.
        if (suggestionLoader != null) {
            SuggestionLoader.instance = null
        }
        // audioVM is built directly rather than through a provider, so its player is stopped and
        // released here.
        audioVM.release()
    }
}
