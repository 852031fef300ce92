/*
 * Drives the comic reader screen. It gives the shared reader base a comic content loader, ad
 * positions and theme colors, and lazily builds one EpisodeScheduler that creates
 * CartoonEpisodeModuleLoader instances. When an episode is ready, it seeds the like flag. For paid
 * episodes it then requests subscription card data and stops. Otherwise it turns on history
 * progress and, for each comic boom, starts a barrage load on the IO dispatcher and a preload.
 * Panel state, barrage visibility and the boom danmu switch are exposed as LiveData.
 */
package cartoon.reader

import ad.positions.AdBizPositionsConfig.AdBizPositions
import ads3.AdPosition
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.config.ThemeConfig
import androidx.lifecycle.viewModelScope
import app.core.AppUtils
import app.dialog2.SubCardDialog
import app.diagnostics2.HookHolder
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.LaunchSafeJob
import app.comic.model.ComicEpisode
import app.fiction.model.BarrageResponse
import app.reader.BaseReadViewModel
import app.login2.SuggestionLoader
import app.theme.ThemeManager
import app.util2.AppHelper
import app.util2.ImageLoader
import app.util2.PrefsUtil
import app.util3.SvgaDownloader
import app.dialog4.EventFlow
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reader.episode.EpisodeModuleLoader
import reader.episode.EpisodeScheduler
import reader.episode.CartoonContentLoader

class CartoonReadViewModel(app: Application) : BaseReadViewModel<ComicEpisode>(app) {
    private val cartoonTag = "CartoonReadViewModel"
    private val pageType = 1
    override fun getReaderType() = pageType
    override fun getPageType() = playerConfig
    override fun createPageAdapter() = CartoonContentLoader()
    /**
     * An episode's weight is its image count, and an episode with no data weighs
     * DEFAULT_PAGE_SIZE, which is 0.
     */
    override fun getItemWeight(item: ComicEpisode) = item.data?.size ?: DEFAULT_PAGE_SIZE
    override fun getTag(): String = cartoonTag

    // Puts the read progress back to its start and reloads the episodes.
    fun resetAndReload(force: Boolean = false) {
        val progress = historyHelper
        progress.busy = false
        progress.current = progress.initialProgress
        // A forced reload skips the SD cache.
        getRepository().refresh(!force)
    }

    override fun onReadyHook() {
        // The loader is kept in readerHelper, and onCleared clears SuggestionLoader.instance only
        // when it was set.
        readerHelper = SuggestionLoader(contentId = contentId).apply {
            loadAlsoLikes()
        }
    }

    override suspend fun onEpisodeReady(
        ev: Boolean,
        episode: ComicEpisode,
        episodeModuleLoader: EpisodeModuleLoader<ComicEpisode>
    ) {
        super.onEpisodeReady(ev, episode, episodeModuleLoader)
        // Only the first ready episode sets the like flag; later episodes leave an existing value
        // alone.
        if (episodeLiked.value == null) {
            episodeLiked.value = episode.horizontalSlipMode == 1
        }
        // Paid episodes return here, so they get no history progress, no boom barrages and no
        // danmu switch default.
        if (episode.isPaid()) {
            SubCardDialog.requestSubCardDataIfNeeded()
            return
        }
        // From here the pages' progress is kept (history).
        withHistoryProgress { }
        val boomList = episode.comicBoom
        if (boomList != null) {
            for (boom in boomList) {
                // Each boom gets its own hook; the barrage load runs on Dispatchers.IO, while the
                // preload is launched without a dispatcher override.
                val hook = HookHolder<Unit>()
                hook.hook = ExceptionAwareCollector<Unit>(AppUtils.getViewModelScope(this).launch(context = Dispatchers.IO) {
                    LaunchSafeJob(this, { BoomBarrageLoader(boom, this@CartoonReadViewModel).load() }, hook)
                })
                AppUtils.getViewModelScope(this).launch {
                    BoomPreloadTask(this@CartoonReadViewModel, boom).preload()
                }
            }
        }
        // A stored user choice wins; otherwise boomBarrageSwitch 0 or 1 posts the switch, and any
        // other value leaves it unset.
        if (!PrefsUtil.hasKey(danmuSwitchKey)) {
            when (episode.boomBarrageSwitch) {
                0 -> danmuSwitchLD.postValue(false)
                1 -> danmuSwitchLD.postValue(true)
            }
        }
    }

    fun openResource(url: String?) {
        if (url.isNullOrEmpty()) return
        // URLs ending in .svga go to the SVGA downloader; every other non-empty URL is prefetched
        // as an image.
        if (url.endsWith(".svga")) {
            SvgaDownloader().download(url, null, null)
        } else {
            ImageLoader.prefetch(url)
        }
    }

    fun updateState(state: ReadStateHolder) {
        // Skips the write when both the state and the boom equal the current ones, so observers
        // get no update for an unchanged panel.
        if (state.state == stateLiveData.value?.state && state.boom == stateLiveData.value?.boom) {
            return
        }
        stateLiveData.value = state
    }

    /**
     * Opens the panel of the current episode's first boom whose barrage is already cached; does
     * nothing when none is.
     */
    fun jumpToBoomEpisode() {
        val boom = getEpisodeLive().value?.comicBoom?.firstOrNull { episodeCache.containsKey(it.id) } ?: return
        updateState(ReadStateHolder(ReadPanelState.Expand, boom))
    }

    /** Barrage rows may show only while this is true; a zoom gesture hides them until it ends. */
    val barrageVisibleLD = MutableLiveData<Boolean>()

    fun setBarrageVisible(visible: Boolean) {
        barrageVisibleLD.value = visible
    }


    /**
     * Created on the first getRepository call and reused afterwards, including by resetAndReload.
     */
    private val repositoryLazy = lazy {
        EpisodeScheduler(
            contentType = pageType,
            contentLoader = CartoonContentLoader(),
            scope = viewModelScope,
        ) { config, contentLoader -> CartoonEpisodeModuleLoader(config!!, contentLoader) }
    }
    override fun getRepository(): EpisodeScheduler<ComicEpisode> {
        return repositoryLazy.value
    }

    val stateLiveData = MutableLiveData(ReadStateHolder(ReadPanelState.Idle))
    /** True while the comic boom entry and its barrage are hidden. */
    val boomBarrageLD = MutableLiveData<Boolean>()
    val stateQueue = EventFlow<Boolean>()
    val episodeLiked = MutableLiveData<Boolean>()
    val episodeState = MutableLiveData<BarrageResponse.BarrageData>()
    val danmuSwitchKey = "cartoon_boom_danmu_switch"
    /**
     * Starts without a value when no choice is stored, which leaves onEpisodeReady to post the
     * episode's default.
     */
    val danmuSwitchLD by lazy {
        MutableLiveData<Boolean>().apply {
            if (PrefsUtil.hasKey(danmuSwitchKey)) value = PrefsUtil.getBoolean3(danmuSwitchKey)
        }
    }
    /**
     * Barrage data keyed by boom id; jumpToBoomEpisode opens only booms found here.
     */
    val episodeCache = mutableMapOf<Int, BarrageResponse.BarrageData>()

    private val playerConfig = AdBizPositions(
        AdPosition.READER_COMICS_INTERSTITIAL,
        AdPosition.READER_COMICS,
        null,
    )

    /**
     * Colors are chosen once when the view model is built, so a later dark-mode change does not
     * update them.
     */
    val loadingConfig = if (ThemeManager.isDarkMode()) {
        ThemeConfig().apply {
            color = AppHelper.getColor(R.color.oz)
            type = AppHelper.getColor(R.color.om)
        }
    } else {
        ThemeConfig().apply {
            color = AppHelper.getColor(R.color.op)
            type = AppHelper.getColor(R.color.y4)
        }
    }

    var readerHelper: SuggestionLoader? = null

    companion object {
        const val DEFAULT_PAGE_SIZE = 0
    }

    override fun onCleared() {
        super.onCleared()
        if (readerHelper != null) SuggestionLoader.instance = null
    }
}
