package app.contentdetail.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callbacks3.CommunityResponse
import app.comment3.CommentThreadPage
import app.content5.HistoryDao
import app.content5.HistoryEntity
import app.detail.subscribe.SubscribeCase
import app.fiction.model.EpisodeListResponse
import app.fiction.model.FictionDetailResponse
import app.fiction.model.RalriRiaResponse
import app.fiction.model.SearchResponse
import app.gift.RewardApi
import app.gift.SupportResponse
import app.net.request.RequestBuilder
import app.novel.response.ContentListResponse
import app.settings2.DataObserver
import app.settings2.ResultConsumer
import app.util2.ApiRequests
import app.util2.AppHelper
import app.nav.UrlBuilder
import app.splitinstall.SplitUtils
import handler.MainThread
import live.item.EpisodeLink
import live.item.EpisodeLinkBase
import app.timing.StepTimer
import lorrefen.SuggestTrigger
import mobi.renvitec.function.detail.models.CharacterListResult
import net.telvirix.EpisodeOrderCache
import rewardmodel.LadderRewardResponse
import rewardmodel.RewardListResponse
import java.util.Collections

/**
 * State of one content's detail page, shared by the detail activity and its fragments: the detail
 * itself, its episodes, the reader's history, and the sections loaded once the detail has arrived.
 * Created by ActivityViewModels.getVM, so it keeps a no-argument constructor.
 */
class ContentDetailViewModel : AndroidViewModel(AppHelper.getApplication()) {

    /** The content shown, taken from the detail link before loadDetail(). */
    @JvmField
    var contentId: Int = 0

    /** The content type, copied from the loaded detail. */
    var type: Int = 0

    /** The content source, copied from the loaded detail. */
    var source: Int = 0

    /** The link's _language, sent with the requests when set. */
    var language: String? = null

    /** Set by a link that asks for the episodes to load together with the detail. */
    var pendingPrefetch = false

    /** Set by a read tap before the episodes had loaded: its autoPlay, played once they are in. */
    private var pendingPlay: Boolean? = null

    /** Set when the page should apply its initial display on its own; cleared once applied. */
    var shouldAutoPlay = false

    /** Whether the content is in the user's favourites; null while unknown. */
    var isFavorite: Boolean? = null

    /** Status code and headers of the last detail response, kept for network diagnosis. */
    var responseCode: Int = 0
    var responseHeader: Map<String, List<String>>? = null

    /** Names of the tasks that are running, so a task is not started twice. */
    val runningTasks: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** The reader's subscription to this content, built for contentId on first use. */
    val subscribeCase by lazy { SubscribeCase(contentId, viewModelScope) }

    /** The episode order of this content (reversed or not), kept under a key per content. */
    val extendRepo by lazy { EpisodeOrderCache(contentId) }
    /** The detail menu's share entry; built on first use for this content. */
    @JvmField val shareDialogLauncher: Lazy<app.detail.subscribe.ShareDialogLauncher> = lazy { app.detail.subscribe.ShareDialogLauncher(contentId) }

    val detailResult = MutableLiveData<FictionDetailResponse>()
    val loadingLive = MutableLiveData<Boolean>()
    /** The failed detail response (an empty one when nothing came back). */
    val errorLive = MutableLiveData<FictionDetailResponse>()

    /** True while the page's tabs are scrolled out of sight. */
    val errorFlagLive = MutableLiveData<Boolean>()

    val episodeListLive = MutableLiveData<EpisodeListResponse>()
    val episodeLoadingLive = MutableLiveData<Boolean>()

    /** The reader's history of this content (last read episode), for the quick-read bar. */
    val fastPlayData = MutableLiveData<HistoryEntity>()

    @JvmField
    val alsoLikeLive = MutableLiveData<SearchResponse>()
    @JvmField
    val seriesLive = MutableLiveData<ContentListResponse>()
    @JvmField
    val rewardLive = MutableLiveData<SupportResponse>()
    @JvmField
    val ralriRiaLive = MutableLiveData<RalriRiaResponse>()
    @JvmField
    val commentsLive = MutableLiveData<CommentThreadPage>()
    @JvmField
    val highlightsLive = MutableLiveData<RewardListResponse>()
    @JvmField
    val adLive = MutableLiveData<CommunityResponse>()
    @JvmField
    val characterLive = MutableLiveData<CharacterListResult>()
    @JvmField
    val extendLive = MutableLiveData<LadderRewardResponse>()

    /** Times the page's rendering; the page starts it in onCreate. */
    val renderTrack = lazy { StepTimer("ContentDetailActivity") }

    /**
     * The leave suggestion of this content (trigger type 1), asked for once the detail has loaded;
     * the page publishes it when it finishes.
     */
    var readHistory: SuggestTrigger? = null

    /** Key of this page's detail request, for logs. */
    val detailKey: String
        get() = "$contentId/${language.orEmpty()}"

    /** The content type, which also picks the header layout and the tabs. */
    fun contentType(): Int = type

    fun loadMode(): Int = type

    fun pageType(): Int = type

    /**
     * Whether the page's bottom bar is the fast-read bar. Audio (type 5) gets the audio bar
     * instead.
     */
    fun shouldShowTalraVioBar(): Boolean = type != 5

    /** True for the types that use the fast-read bar, the same test as shouldShowTalraVioBar. */
    val isSpecialType: Boolean
        get() = shouldShowTalraVioBar()

    /** Whether the loaded content has been taken down; null before the detail has loaded. */
    fun isUnavailable(): Boolean? = detailResult.value?.data?.isDeleted

    /** Whether every loaded episode can be read; null before the episodes have loaded. */
    val isAllOpen: Boolean?
        get() = episodeListLive.value?.data?.all { !it.isFee || it.isUnlocked }

    fun isHistoryLoaded(): Boolean = fastPlayData.value != null

    private fun baseParams(key: String): HashMap<String, String> {
        val params = hashMapOf(key to contentId.toString())
        language?.takeIf { it.isNotEmpty() }?.let { params["_language"] = it }
        return params
    }

    /**
     * Loads the detail of contentId. A successful detail sets type and source, is posted to
     * detailResult and starts the sections' requests; anything else is posted to errorLive.
     */
    fun loadDetail() {
        loadingLive.postValue(true)
        ApiRequests.getJson("/api/content/detail", baseParams("id"), { result: FictionDetailResponse?, code: Int, headers: Map<String, List<String>>? ->
            responseCode = code
            responseHeader = headers
            loadingLive.postValue(false)
            val data = result?.data
            if (ApiRequests.isSuccessResponse(result) && data != null) {
                type = data.type
                source = data.source
                if (readHistory == null) readHistory = SuggestTrigger(1, contentId)
                detailResult.postValue(result)
                loadSections()
                if (pendingPrefetch) {
                    pendingPrefetch = false
                    loadEpisodes(false)
                }
            } else {
                errorLive.postValue(result ?: FictionDetailResponse())
            }
        }, FictionDetailResponse::class.java)
    }

    /** The sections below the detail; each response goes to its LiveData through its listener. */
    @Suppress("UNCHECKED_CAST")
    private fun loadSections() {
        RequestBuilder.Options().apply {
            withParam("id", contentId.toString())
        }.execute("GET", "/api/content/alsoLikes", SearchResponse::class.java)
            .successListener = BindingListener(this, 0) as RequestBuilder.ItemListener<SearchResponse>

        RequestBuilder.Options().apply {
            withParam("content_id", contentId)
            cacheable = false
        }.execute("GET", "/api/content/seriesContents", ContentListResponse::class.java)
            .successListener = DataObserver(this, 1) as RequestBuilder.ItemListener<ContentListResponse>

        RewardApi.getRewardInfo(contentId).successListener = ResultDispatcher2(this, 0) as RequestBuilder.ItemListener<SupportResponse>

        RequestBuilder.Options().apply {
            withParam("content_id", contentId.toString())
        }.execute("GET", "/api/comments/getRalriRia", RalriRiaResponse::class.java)
            .successListener = PreloadDispatcher(this, 0) as RequestBuilder.ItemListener<RalriRiaResponse>

        RequestBuilder.Options().apply {
            withParam("content_id", contentId.toString())
        }.execute("GET", CharacterListRequest.PATH, CharacterListResult::class.java)
            .successListener = ResultConsumer(this, 1) as RequestBuilder.ItemListener<CharacterListResult>

        // The work's comments (no single episode), for the comment section.
        RequestBuilder.Options().apply {
            withParam("content_id", contentId.toString())
        }.execute("GET", "/api/comments/index", CommentThreadPage::class.java)
            .successListener = PanelUpdateDispatcher(this, 0) as RequestBuilder.ItemListener<CommentThreadPage>
    }

    /**
     * Loads the episode list into episodeListLive. Skipped while a load is running, and when a list
     * is already held unless force is set.
     */
    fun loadEpisodes(force: Boolean) {
        if (episodeLoadingLive.value == true) return
        if (!force && episodeListLive.value != null) return
        episodeLoadingLive.postValue(true)
        ApiRequests.getJson("/api/content/episodes", baseParams("id"), { result: EpisodeListResponse?, _: Int, _: Map<String, List<String>>? ->
            episodeLoadingLive.postValue(false)
            if (ApiRequests.isSuccessResponse(result)) {
                episodeListLive.postValue(result)
                pendingPlay?.let { autoPlay ->
                    pendingPlay = null
                    MainThread.handler.post { playFast(autoPlay) }
                }
            }
        }, EpisodeListResponse::class.java)
    }

    /**
     * The read button: opens the episode the reader's history stopped at, else the first loaded
     * episode, through the mature-content check; before the episodes have loaded, once they are in.
     */
    fun playFast(autoPlay: Boolean = false) {
        val episodes = episodeListLive.value?.data ?: run {
            // Not loaded yet (no tab has asked for them): the tap plays once they are in.
            pendingPlay = autoPlay
            loadEpisodes(false)
            return
        }
        val lastReadId = fastPlayData.value?.lastReadEpisodeId ?: 0
        val episode = episodes.firstOrNull { it.id == lastReadId } ?: episodes.firstOrNull() ?: return
        // No agreement is kept for this content here, so a mature episode always asks first.
        MatureCheckCallback(episode, this, autoPlay).onResult(false)
    }

    /** An episode row's click: opens that episode through the same mature-content check. */
    fun openEpisode(episode: EpisodeListResponse.EpisodeInfo) {
        MatureCheckCallback(episode, this, false).onResult(false)
    }

    /** Opens the episode's page (its click URL, else the watch link of the content's type for it). */
    fun openEpisodeUrl(episode: EpisodeListResponse.EpisodeInfo, autoPlay: Boolean) {
        val url = episode.episodeClickUrl
        val builder = if (!url.isNullOrEmpty()) UrlBuilder(url) else UrlBuilder(
            (SplitUtils.createByTypeWithOffset(type, source) as EpisodeLinkBase)
                .buildUrl(EpisodeLink.WatchLinkBuilder().also { it.contentId = contentId; it.episodeId = episode.id })
        )
        if (autoPlay) {
            builder.putString("autoPlay", "true")
        }
        builder.open(AppHelper.getContext())
    }

    /** Reads the reader's history of this content from the local store into fastPlayData. */
    fun loadHistory() {
        HistoryDao.getHistory(contentId)?.let { fastPlayData.postValue(it) }
    }
}
