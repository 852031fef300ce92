/*
 * Hosts an H5 reader page. onCreate takes a target URL from saved state or from the intent's
 * "target" query parameter and parses a content id from it. It then sets up tracking and parsers
 * and moves the view model's WebView into the root layout. Without a content id or a WebView, it
 * opens the URL in a custom tab and finishes. The view model lives in the activity's
 * ViewModelStore, so its WebView can outlive a recreated activity. WebView timers are resumed in
 * onCreate and onResume and paused in finish. The URL saved by onSaveInstanceState is read back on
 * recreation.
 */
package mobi.renvitec.reader.h5

import belnotra.BasePageActivity
import ads3.AdRequest2
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.diagnostics2.DebugLog
import app.content2.BaseContentInfo
import app.dialog4.WebViewTimerController
import app.ralnonix.attachUri
import app.ralnonix.ChildViewAdder
import app.ralnonix.ContentTypeParser
import app.ralnonix.RalnoNixViewModel
import app.ralnonix.ImageDividerParser
import app.ralnonix.NullDetailFilter
import app.ralnonix.OpenUriLog
import app.ralnonix.ReaderLoadingObserver
import app.ralnonix.ReaderOptionsObserver
import app.ralnonix.SavedUrlLog
import app.ralnonix.ToonIdQuery
import app.ralnonix.ToonImageUrlParser
import app.ralnonix.view.RalnoNixContentViewHolder
import app.ralnonix.view.RalnoNixOperationVH
import app.loading.MinDurationLoadingController
import app.nav.PageInfoHolder
import app.util2.SafeExecutor
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.reader.h5.report.RalnoNixEpisodeReadTrackerTrack1
import reader.ad.RalnoNixAdController
import reader.imageprefetch.ImagePrefetchController
import reader.imageprefetch.stopPrefetchCoroutine
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class RalnoNixActivity : BasePageActivity() {

    /**
     * The creator's result is cast unchecked to the requested class, so asking for any class other
     * than the one the creator builds fails with ClassCastException at the caller.
     */
    private class ViewModelFactoryWrapper(private val creator: () -> Any) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return creator.invoke() as T
        }
    }

    private val tag = "H5ReaderActivity"
    private val factoryPromise: ViewModelProvider.Factory = ViewModelFactoryWrapper(ReaderViewModelCreator)
    /**
     * First access creates the view model through the factory wrappers, or reuses one already held
     * in the activity's store.
     */
    val viewModel: RalnoNixViewModel by ViewModelLazy(
        RalnoNixViewModel::class,
        ViewModelStoreGetter(this),
        ViewModelFactoryGetter(factoryPromise)
    )
    private lateinit var rootView: ViewGroup
    /**
     * Lazy because rootView is lateinit and assigned in onCreate. Touching this before then throws
     * UninitializedPropertyAccessException.
     */
    internal val loadingController by lazy {
        MinDurationLoadingController(
            500,
            rootView.findViewById<View>(R.id.bkk),
            false
        )
    }
    val jsBridge by lazy {
        // Created on first access, which is in onCreate when its view is added to the content
        // container.
        RalnoNixContentViewHolder(this)
    }

    /**
     * Every exit path runs this: the interstitial attempt, then the state reset, prefetch stop and
     * timer pause, then the real finish. That includes the missing-URL case in onCreate and
     * openInBrowserAndFinish.
     */
    override fun finish() {
        RalnoNixAdController.tryShowInterstitial("back")
        jsBridge.resetState()
        stopPrefetchCoroutine()
        val instance1 = WebViewTimerController
        instance1.pauseTimers(viewModel.webView)
        super.finish()
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "H5阅读器"
        // retryCount holds the content id parsed in onCreate. If no id was parsed, it holds
        // whatever the view model already has.
        pageInfo.putParam("content_id", viewModel.retryCount)
        return pageInfo
    }

    fun openInBrowserAndFinish(uriStr: String) {
        // An empty URL returns without reporting, opening or finishing.
        if (uriStr.isEmpty()) {
            return
        }
        EventReporter.reportButtonClick("H5ReaderOpenInBrowser", Bundle().apply {
            // Both events report viewModel.currentUrl, not the uriStr that is opened.
            putString("click_url", viewModel.currentUrl)
        })
        val eventBuilder = EventReporter.EventBuilder("H5ReaderFailAndBackupOpen")
        // Broadcast is set before the bundle is built.
        eventBuilder.broadcast = true
        eventBuilder.buildBundle(Bundle().apply {
            putString("click_url", viewModel.currentUrl)
        })
        viewModel.openInCustomTab(this@RalnoNixActivity, uriStr)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d8)
        rootView = findViewById<ViewGroup>(R.id.b31)
        val content = findViewById<ViewGroup>(R.id.b11)
        content.addView(jsBridge.view)
        RalnoNixOperationVH(this, ChildViewAdder(content))
        // A URL saved by onSaveInstanceState takes precedence. Otherwise the intent data's
        // "target" query parameter is used, as in data ending "?target=<url>".
        var uriStr = savedInstanceState?.getString("click_url")
        if (uriStr.isNullOrEmpty()) {
            val uri = intent?.data
            uriStr = uri?.getQueryParameter("target")
        } else {
            DebugLog.d(tag, SavedUrlLog(uriStr))
        }
        // With neither source present, the page finishes at once.
        if (uriStr.isNullOrEmpty()) {
            finish()
        } else {
            val uri = Uri.parse(uriStr)
            OpenUriLog(uri)
            val uriText = uri.toString()
            // A null result means no content id was found, which leads to the browser fallback
            // below.
            val contentIdText = SafeExecutor.runSafelyForResult("${viewModel.tag}.keyContentId", ToonIdQuery(uri))
            val webView: WebView?
            if (contentIdText != null) {
                // parseInt throws NumberFormatException for non-numeric text; nothing here catches
                // it.
                val contentId = Integer.parseInt(contentIdText)
                viewModel.retryCount = contentId
                viewModel.baseInfo = BaseContentInfo(contentId)
                val tracker = viewModel.cache
                // The tracker's params and started flag are set before its lifecycle observer is
                // added.
                tracker.eventParams.putInt("content_id", contentId)
                tracker.trackStarted = true
                lifecycle.addObserver(RalnoNixEpisodeReadTrackerTrack1(tracker))
                // Each parser is registered under a key prefixed by the view model's tag.
                SafeExecutor.register("${viewModel.tag}.keyContentType", ContentTypeParser(uri, viewModel))
                SafeExecutor.register("${viewModel.tag}.keyCoverUrl", ToonImageUrlParser(uri, viewModel))
                SafeExecutor.register("${viewModel.tag}.keyDivider", ImageDividerParser(uri, viewModel))
                // attachUri runs on the IO dispatcher inside viewModelScope, so it is cancelled
                // when the view model is cleared. The webView read below does not wait for it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.attachUri(uri, uriText)
                }
                webView = viewModel.webView
            } else {
                // Without a content id there is no detail to show.
                viewModel.mutableDetail.value = null
                webView = null
            }
            if (webView == null) {
                // Both a missing content id and a view model without a WebView end here.
                openInBrowserAndFinish(uriStr)
            } else {
                // Timers are resumed because finish pauses them on the shared view model's
                // WebView.
                WebViewTimerController.resumeTimers(webView)
                // Moved out of any old layout first, since a retained webView may still be attached
                // there. Index 0 places it beneath the other children, and it starts invisible.
                if (webView.parent !== rootView) {
                    (webView.parent as? ViewGroup)?.removeView(webView)
                    webView.visibility = View.INVISIBLE
                    rootView.addView(webView, 0)
                }
            }
        }
        // Reached on every path, including after finish() was called for a missing URL.
        viewModel.loading.observe(this, ReaderLoadingObserver(this))
        // Detail values pass through NullDetailFilter before ReaderOptionsObserver sees them.
        viewModel.detail.map { NullDetailFilter<Any?, Boolean>(viewModel).apply(it) }.observe(this, ReaderOptionsObserver(this))
        val adService = RalnoNixAdController.getAdManager()
        val target = RalnoNixAdController.placement
        val request = AdRequest2()
        // Every onCreate requests an ad with the "native-h5:enter" scene and then increments
        // interstitialCount.
        request.scene = "native-h5:enter"
        adService.requestAd(target, request)
        RalnoNixAdController.interstitialCount++
    }

    override fun onResume() {
        super.onResume()
        val controller = WebViewTimerController
        // Pairs with the pause in finish.
        controller.resumeTimers(viewModel.webView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the key that onCreate reads first.
        outState.putString("click_url", viewModel.currentUrl)
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val initMarker = 0
        const val DEFAULT_VALUE = 0
    }

    /**
     * Returns the activity's store on each call, so ViewModelLazy resolves the view model against
     * that store.
     */
    private class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

    private class ViewModelFactoryGetter(private val factoryPromise: ViewModelProvider.Factory) :
        () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            // Always returns the same factory instance.
            return factoryPromise
        }
    }

    private object ReaderViewModelCreator : () -> RalnoNixViewModel {
        override fun invoke(): RalnoNixViewModel {
            // Builds a fresh view model on each call. ViewModelProvider calls it only when the
            // store has none.
            return RalnoNixViewModel()
        }
    }
}
