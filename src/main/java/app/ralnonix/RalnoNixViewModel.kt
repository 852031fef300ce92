/*
 * Holds the state of a reader screen whose content is loaded through a WebView, pooled or newly
 * created, that drives a lazily built RalnoNixLoader session. open marks loading, clears the shown
 * detail, records currentUrl and posts a LoadDetailAction; its callback decides whether a loaded
 * detail replaces the shown one, then updateEpisodes moves the current-episode flag and publishes
 * the episode list. pendingBaseInfo must be set before open, or open only clears the detail.
 * onCleared stops the session, then returns the WebView to the pool or destroys it.
 */
package app.ralnonix

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.diagnostics2.DebugLog
import androidx.lifecycle.viewModelScope
import app.content2.BaseContentInfo
import app.content2.ContentChecks
import app.content2.ReaderDetail
import app.content2.ReaderEpisode
import app.content2.WebsiteJsResponse
import app.episode.track.EpisodeReadTracker
import app.episode.track.OpenShownUrlFailure
import app.ralnonix.view.CacheOffLog
import app.ralnonix.view.CacheWebViewLog
import app.ralnonix.view.ConsoleLogChromeClient
import app.ralnonix.view.WebViewPool
import app.ralnonix.view.WebViewRecycleJob
import app.util2.ActivityTracker
import app.util2.AppHelper
import app.util2.LanguageManager
import app.util2.SafeExecutor
import app.webview2.UriOpenTask
import app.webview2.WebViewSettings
import com.alibaba.fastjson.JSON
import db.content.DetailCacheEntry
import db.content.SaveProgressTask
import handler.WorkerHelper
import dorvilix.EpisodeLoadHolder
import dorvilix.RalnoNixLoader
import dorvilix.LoadDetailAction
import dorvilix.SaveDetailToDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.reader.h5.dao.RalnoNixDB

class RalnoNixViewModel : ViewModel() {
    val tag = "H5ReaderViewModel"

    // takes a pooled WebView if there is one, otherwise creates a new one
    val webView: WebView by lazy {
        val pool = WebViewPool.instanceLazy.value
        val context = AppHelper.getContext()
        // Taking the view out of the pool list means no other holder gets it from the pool while
        // this view model uses it.
        var view = pool.webViews.removeFirstOrNull()
        if (view == null) {
            val activity = ActivityTracker.getInstance().currentActivity
            // The current activity is preferred as context because onCleared pools a view only
            // when its context is the activity in front; with no activity the app context is used.
            val viewContext = activity ?: context
            view = WebView(viewContext)
            // Settings and the console chrome client are applied only to new views; a pooled view
            // is used as it is.
            WebViewSettings.applyBaseSettings(view, null)
            view.webChromeClient = ConsoleLogChromeClient(pool)
        }
        view
    }

    /**
     * Must be non-null before open does any loading; on the first load it becomes the session
     * config.
     */
    var pendingBaseInfo: WebsiteJsResponse? = null

    var retryCount = 0

    override fun onCleared() {
        // The loader and episode cache are flagged done before the WebView is pooled or destroyed.
        session.pageLoader?.finished = true
        session.episodeCache.released = true
        val pool = WebViewPool.instanceLazy.value
        val view = webView
        val activity = ActivityTracker.getInstance().currentActivity
        // only a WebView created for the current activity goes back to the pool, and only while
        // pooled views expire after a positive time
        if (WebViewPool.getExpireSeconds() > 0 && activity != null && view.context == activity) {
            CacheWebViewLog(view)
            (view.parent as? ViewGroup)?.removeView(view)
            pool.webViews.add(view)
            WorkerHelper.mainSuspend { WebViewRecycleJob(pool, view)() }
        } else {
            CacheOffLog(view)
            view.destroy()
        }
    }

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    val mutableDetail = MutableLiveData<ReaderDetail?>()
    val detail: LiveData<ReaderDetail?> = mutableDetail

    @JvmField internal val mutableNeedsRefresh = MutableLiveData<Boolean>()
    val needsRefresh: LiveData<Boolean> = mutableNeedsRefresh

    /**
     * Read from the session each time; open's callback checks it for Failed.
     */
    val loadState get() = session.episodeCache.state

    private val mutableEpisodes = MutableLiveData<List<ReaderEpisode>?>()
    val episodes: LiveData<List<ReaderEpisode>?> = mutableEpisodes

    /**
     * Empty means nothing is open; reloadEpisodes clears it so open does not treat the url as
     * already shown, and updateEpisodes may replace it with the url of the episode the list flags
     * as current.
     */
    var currentUrl: String = ""
    /**
     * The session takes this value when it is first built; assigning a new object later does not
     * reach the session, but SaveProgressTask reads the field as it is then.
     */
    var baseInfo: BaseContentInfo = BaseContentInfo(0)

    val session: RalnoNixLoader by lazy {
        RalnoNixLoader(webView, baseInfo)
    }

    /**
     * With a list [a, b*, c] this gives c; with c current it gives null; with no episode flagged,
     * indexOfFirst gives -1 and this gives the first episode. Without a list it falls back to the
     * detail's nextUrl.
     */
    val nextUrl: String?
        get() {
            val episodes = episodes.value
            return if (episodes.isNullOrEmpty()) {
                detail.value?.nextUrl
            } else {
                val currentIndex = episodes.indexOfFirst { it.isCurrent }
                val next = episodes.getOrNull(currentIndex + 1)
                next?.url
            }
        }

    /**
     * With [a, b*, c] this gives a; with a current or no episode flagged (index -1 minus 1 is -2)
     * it gives null.
     */
    val previousUrl: String?
        get() {
            val episodes = episodes.value
            return if (episodes.isNullOrEmpty()) {
                detail.value?.preUrl
            } else {
                val currentIndex = episodes.indexOfFirst { it.isCurrent }
                val next = episodes.getOrNull(currentIndex - 1)
                next?.url
            }
        }

    val cache = EpisodeReadTracker()

    fun open(url: String) {
        if (currentUrl == url) {
            // message object is built but not logged
            SameUrlLogMessage(url)
            return
        }
        val pendingBaseInfo = pendingBaseInfo
        if (pendingBaseInfo == null) {
            mutableDetail.value = null
            return
        }
        // Only the first open sets the config; later values of pendingBaseInfo do not replace it.
        session.config = session.config ?: pendingBaseInfo

        // Opening the url that was last clicked builds a failure object; any other url first
        // reports the earlier click as read, then clears it.
        if (url == cache.clickUrl) {
            OpenShownUrlFailure(url)
        } else {
            if (cache.clickUrl != null) {
                cache.reportRead("new episode")
            }
            cache.clickUrl = null
        }

        OpenUrlLogMessage(url)
        // currentUrl is set before the load starts, so callbacks for an earlier url can be told
        // apart.
        mutableLoading.value = true
        mutableDetail.value = null
        currentUrl = url
        viewModelScope.launch {
            delay(10)
            session.pageUrl = url
            session.loadStarted = false
            // The callback can run more than once per open; since open cleared mutableDetail, a
            // non-null current value comes from an earlier callback for the same url.
            WorkerHelper.runOrPostOnMain(LoadDetailAction(session, detailLoaded@{ detail ->
                if (url != currentUrl) {
                    return@detailLoaded
                }
                val currentDetail = mutableDetail.value
                // A null result never replaces a shown detail; on a failed load
                // updateEpisodes(null) leaves an existing list in place.
                if (detail == null && currentDetail != null) {
                    if (loadState == EpisodeLoadHolder.LoadState.Failed) {
                        updateEpisodes(null)
                    }
                } else if (currentDetail != null && ContentChecks.isEpisodeCollection(currentDetail)) {
                    DebugLog.d(tag) { "success before" }
                } else {
                    val currentImages = currentDetail?.images
                    val currentImageCount = currentImages?.size ?: 0
                    val newImages = detail?.images
                    val newImageCount = newImages?.size ?: 0
                    // A result replaces the shown one only if it is a collection or has more
                    // images: shown 3, new 5 replaces; new 3 is dropped. Before anything is shown
                    // the count is 0, so a non-collection result with no images keeps loading
                    // true.
                    if ((detail != null && ContentChecks.isEpisodeCollection(detail)) || newImageCount > currentImageCount) {
                        DebugLog.d(tag) { "loaded $detail" }
                        mutableLoading.value = false
                        updateEpisodes(detail)
                        mutableDetail.value = detail
                        // Only a non-empty detail is written to the database.
                        if (detail != null && !ContentChecks.isEmptyDetail(detail)) {
                            WorkerHelper.runOrPostOnMain(SaveDetailToDb(session, detail))
                        }
                    } else {
                        // A result that was not shown still feeds the episode list when the load
                        // has failed.
                        if (loadState == EpisodeLoadHolder.LoadState.Failed) {
                            updateEpisodes(detail)
                        }
                        DebugLog.d(tag) { "not more than before: $currentImageCount" }
                    }
                }
            }))
        }
    }

    /** Loads the current url again; clearing currentUrl first keeps [open] from skipping it. */
    fun reloadEpisodes() {
        val url = currentUrl
        currentUrl = ""
        open(url)
    }

    /** Opens the current url in a custom tab from the activity in front; none open does nothing. */
    fun redirectBrowser(from: String) {
        DebugLog.d(tag) { "redirectBrowser from $from" }
        val activity = ActivityTracker.getInstance().currentActivity ?: return
        openInCustomTab(activity, currentUrl)
    }

    /** Opens the picked episode of the episode list; one without a url does nothing. */
    fun goToEpisode(episode: ReaderEpisode) {
        val url = episode.url ?: return
        open(url)
    }

    /**
     * Runs in viewModelScope, whose default dispatcher is the main thread, so LiveData values can
     * be set directly.
     */
    fun updateEpisodes(detail: ReaderDetail?) {
        viewModelScope.launch {
            val newEpisodes = detail?.episodes
            if (detail != null && !newEpisodes.isNullOrEmpty()) {
                EpisodesUpdateMessage(newEpisodes)

                // The list may flag a different episode; with [a*, b] and currentUrl b, the flag
                // moves from a to b.
                val newCurrent = newEpisodes.firstOrNull { it.url == currentUrl }
                val oldCurrent = newEpisodes.firstOrNull { it.isCurrent }
                if (newCurrent != null) {
                    oldCurrent?.isCurrent = false
                    newCurrent.isCurrent = true

                    // Progress is saved only when the flagged episode changes, including when none
                    // was flagged before.
                    if (oldCurrent != newCurrent) {
                        WorkerHelper.runOrPostOnMain(SaveProgressTask(baseInfo, detail))
                    }
                } else if (oldCurrent != null) {
                    val url = oldCurrent.url
                    if (url != null && currentUrl != url) {
                        ResetCurrentMessage(this@RalnoNixViewModel, url)
                        currentUrl = url
                        detail.pageUrl = url
                        // The detail is cached under the adopted url on the IO dispatcher, stamped
                        // with the time and current language.
                        viewModelScope.launch(Dispatchers.IO) {
                            val dao = RalnoNixDB.getInstance()!!.getChapterDao()
                            val cacheEntry =
                                DetailCacheEntry(
                                    url,
                                    detail.contentId,
                                    JSON.toJSONString(detail),
                                    System.currentTimeMillis()
                                )
                            cacheEntry.targetLanguage = LanguageManager.getLanguage()
                            dao.saveDetail(cacheEntry)
                        }
                    }
                }
            }
            // An empty or null result keeps an existing list; it sets the value only when no list
            // is held yet.
            if (mutableEpisodes.value == null || !newEpisodes.isNullOrEmpty()) {
                mutableEpisodes.value = newEpisodes
            }
        }
    }

    fun markNeedsRefresh() {
        // LiveData notifies observers on every set, so repeated calls while true would dispatch
        // again without this check.
        if (mutableNeedsRefresh.value != true) {
            mutableNeedsRefresh.value = true
        }
    }

    fun openInCustomTab(context: Context, url: String?) {
        // A null url falls back to currentUrl.
        val uri = Uri.parse(url ?: currentUrl)
        val sourceUrl = uri.toString()
        val success = SafeExecutor.createRethrowRunner()
            .runSafely("WVCustomTabs", UriOpenTask(context, uri)) == true
        val event = mobi.renvitec.common.event.EventReporter.Event("WVCustomTabsHandler")
        event.put("click_url", sourceUrl)
        event.put("is_success", success)
        // The event carries the url and success flag and is marked immediate before sending.
        event.immediate = true
        event.send()
    }

    private class OpenUrlLogMessage(private val url: String) : Function0<String> {
        override fun invoke(): String = "open url $url"
    }

    private class SameUrlLogMessage(private val url: String) : Function0<String> {
        override fun invoke(): String = "load same url $url"
    }

}
