/*
 * Loads one content page's details and reports a ReaderDetail, or null, through a listener.
 * loadByWebView wraps the caller's listener so each WebView result gets the page url and content
 * id and is merged with the shared episodeCache. Without a cache, it may first start a file-based
 * episode parse, then loads pageUrl into the WebView. The installed WebViewClient blocks media and
 * ad requests, reports null when the page never finishes, and on the finish of pageUrl hands the
 * config script and wrapped listener to the current DorviLixTask. pageUrl and config are read
 * along this path, so they must be set before loading.
 */
package dorvilix

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.content2.BaseContentInfo
import app.content2.ContentChecks
import app.content2.ReaderDetail
import app.content2.WebsiteJsResponse
import handler.WorkerHelper
import kotlinx.coroutines.delay
import mobi.renvitec.reader.h5.dao.RalnoNixDB
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.LanguageManager
import app.webview.WebViewClientTask
import java.io.ByteArrayInputStream
import java.util.regex.Pattern

/**
 * Loads the content page in the given WebView, runs DorviLixTask on it, and may also run
 * H5FileEpisodeTask in parallel. Installs its own WebViewClient at construction.
 */
class RalnoNixLoader(val wv: WebView, val baseInfo: BaseContentInfo) {
    val TAG = "H5ReaderLoader"

    /**
     * Script config handed to DorviLixTask; while it is null, no file parse starts and
     * onPageFinished returns without running any script.
     */
    var config: WebsiteJsResponse? = null
    var pageUrl: String = ""
    var loadListener: ((ReaderDetail?) -> Unit)? = null
    /**
     * Shared by both result paths: the wrapped listener writes episodes and state here, and
     * file-parse results read episodes back from it.
     */
    val episodeCache = EpisodeLoadHolder()
    var loadStarted = false
    /**
     * Current page task; each load marks the previous one finished before replacing it, and it is
     * cleared once an episode collection arrives.
     */
    var pageLoader: DorviLixTask? = null
    /**
     * Latest file-parse task, flagged canceled when the next uncached load starts.
     */
    var loadSession: H5FileEpisodeTask? = null

    init {
        wv.webViewClient = LoaderWebViewClient()
    }

    fun loadByWebView(cacheExist: Boolean, listener: ((ReaderDetail?) -> Unit)?) {
        { "loadByWebView($cacheExist, $listener)" }
        // When listener is null, the previously wrapped loadListener stays in place.
        if (listener != null) {
            loadListener = {
                it?.url = pageUrl
                it?.contentId = baseInfo.contentId
                val episodes = it?.episodes
                if (episodes.isNullOrEmpty()) {
                    // An empty result marks the cache failed only if a load was pending, so an
                    // earlier Success is kept.
                    if (episodeCache.state == EpisodeLoadHolder.LoadState.Loading) {
                        episodeCache.updateState(EpisodeLoadHolder.LoadState.Failed)
                    }
                } else {
                    episodeCache.dirty = true
                    episodeCache.episodes = episodes
                    episodeCache.updateState(EpisodeLoadHolder.LoadState.Success)
                }
                it?.dirty = episodeCache.dirty
                if (it != null && ContentChecks.isEpisodeCollection(it)) {
                    // An episode collection ends the page work: the task is flagged finished and
                    // dropped, so a later onPageFinished returns at its null check.
                    wv.loadUrl("")
                    pageLoader?.finished = true
                    pageLoader = null
                }
                if (it?.episodes.isNullOrEmpty()) {
                    // A result lacking episodes borrows whatever the cache holds, so episodes
                    // found earlier still reach the caller.
                    it?.episodes = episodeCache.episodes
                }
                baseInfo.title = it?.contentTitle
                listener(it)
            }
        }
        // The file parser runs only without a cache, with config set and with a non-empty pattern
        // list; every other case yields false.
        val useFileParser = if (!cacheExist) {
            val pageUrl = pageUrl
            loadSession?.isCanceled = true
            config?.let {
                val task = H5FileEpisodeTask(pageUrl).apply {
                    loadSession = this
                    trace.start()
                    // File-parse results go to the raw listener, not the wrapper, so they leave
                    // episodeCache state untouched and carry the cache's episode list in place of
                    // their own.
                    onResult = { detail ->
                        detail?.url = pageUrl
                        detail?.contentId = baseInfo.contentId
                        detail?.episodes = episodeCache.episodes
                        listener?.invoke(detail)
                    }
                }
                // without configured patterns, fall back to the ones registered for the page's host
                val patterns = it.patterns
                    ?: if (H5FileEpisodeTask.isLocalParseEnabled) H5FileEpisodeTask.patternsByHost[Uri.parse(task.url).host] else null
                // Example: config patterns are null, local parsing is enabled and the host is
                // registered, so that host's list is used; an empty or missing list leaves the
                // WebView path alone.
                if (!patterns.isNullOrEmpty()) {
                    WorkerHelper.postSuspend { ParseEpisodeCoroutine(task, patterns).run() }
                    true
                } else {
                    false
                }
            } ?: false
        } else {
            false
        }
        // Either way the previous page task is marked finished before a new DorviLixTask is bound
        // to the WebView.
        if (!useFileParser) {
            val pageUrl = pageUrl
            pageLoader?.finished = true
            pageLoader = DorviLixTask(wv, pageUrl)
            wv.loadUrl(this.pageUrl)
        } else {
            // With a parse under way, the WebView load waits 200 ms on the main thread.
            WorkerHelper.mainSuspend {
                delay(200)
                pageLoader?.finished = true
                pageLoader = DorviLixTask(wv, pageUrl)
                wv.loadUrl(this@RalnoNixLoader.pageUrl)
            }
        }
    }

    /**
     * Writes the timestamp at most once per opened url: loadStarted is also set once progress is
     * saved, and cleared when a new url is opened.
     */
    fun recordHistory() {
        if (loadStarted) return
        loadStarted = true
        RalnoNixDB.getInstance()!!
            .getPageDao().updateTimestamp(baseInfo.contentId, System.currentTimeMillis(), LanguageManager.getLanguage())
    }

    private inner class LoaderWebViewClient : WebViewClientTask() {
        /**
         * Set when pageUrl finishes; the timer started in onPageStarted checks it.
         */
        var loaded = false

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            { "shouldInterceptRequest(${request?.url}): ${request?.requestHeaders}" }
            // The page url and null urls pass through first; after that, media and ad urls get the
            // shared 404 response when blocking is enabled.
            return request?.url?.toString().let {
                when {
                    it == pageUrl -> {
                        super.shouldInterceptRequest(view, request)
                    }

                    it == null -> {
                        super.shouldInterceptRequest(view, request)
                    }

                    blockUrlEnabled && (resourceUrlPattern.matcher(it).matches() ||
                            adUrlPattern.matcher(it).matches()) -> {
                        notFoundResponse
                    }

                    else -> {
                        super.shouldInterceptRequest(view, request)
                    }
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon);
            { "onPageStarted($url)" }
            // Only pageUrl starts the timer; other urls are ignored.
            if (url != pageUrl) return
            loaded = false
            WorkerHelper.mainSuspend {
                // If pageUrl has not finished after 30000 ms, the wrapped listener receives null.
                delay(30000)
                if (!loaded) {
                    { "timeout" }
                    loadListener?.invoke(null)
                }
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            { "onReceivedSslError(${error?.url}, $error)" }
            super.onReceivedSslError(view, handler, error)
        }

        override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
        ): Boolean {
            val result = super.onRenderProcessGone(view, detail)
            // Only a crash that the superclass reports as handled becomes a null result for the
            // listener.
            if (result) {
                loadListener?.invoke(null)
            }
            return result
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error);
            { "onReceivedError(${request?.url}, $error)" }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url);
            { "onPageFinished($url)" }
            if (url != pageUrl) return
            loaded = true
            // Without config or a current page task there is nothing to run, though loaded is
            // already set, so the timer stays quiet.
            val config = config ?: return
            val task = pageLoader ?: return
            val listener = loadListener
            // The script starts when the task is finished or not waiting, so a task still waiting
            // on an earlier run is left alone.
            if (task.finished || !task.waiting.get()) {
                task.logger.recordStep("before execute")
                task.bundle.putLong("prepare", task.logger.elapsedMillis())
                task.loadListener = listener
                task.script = config
                task.finished = false
                // Example: maxWaiting 60 and waitingSeconds 2 give 30; a maxWaiting of 0 or less
                // also gives 30.
                task.remaining =
                    if (DorviLixTask.maxWaiting <= 0) 30 else (DorviLixTask.maxWaiting / DorviLixTask.waitingSeconds)
                task.runScript()
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            { "shouldOverrideUrlLoading(${request?.url})" }
            // Returning true cancels every navigation the page starts itself, keeping the WebView
            // on the url passed to loadUrl.
            return true
        }
    }

    companion object {
        /**
         * Blocking is on unless the config value is 0; the default of 1 enables it.
         */
        private val blockUrlEnabled by lazy {
            ConfigUtil.getIntOrDefault(
                AppHelper.getApplication(),
                "reader.h5_reader_block_url",
                1
            ) != 0
        }
        /**
         * Converts days to milliseconds: the default 7 gives 7 * 24 * 60 * 60000 = 604,800,000.
         */
        val dbExpireMillis: Long by lazy {
            (ConfigUtil.getIntOrDefault(
                AppHelper.getApplication(),
                "reader.h5_reader_db_expire",
                7
            ) * 24 * 60 * 60000L)
        }
        /**
         * A single lazily built 404 page, returned for every blocked request.
         */
        private val notFoundResponse by lazy {
            WebResourceResponse(
                "text/html",
                "UTF-8",
                "<!DOCTYPE html><html><body>404</body></html>".toByteArray(Charsets.UTF_8)
                    .let { ByteArrayInputStream(it) }).apply {
                setStatusCodeAndReasonPhrase(
                    404,
                    "blocked"
                )
            }
        }
        private val resourceUrlPattern: Pattern by lazy {
            listOf(
                "webp", "png", "jpg", "jpeg", "gif", "bmp", "apng",
                "css",
                "woff", "ttf", "woff2",
                "mp4", "mp3", "mkv", "flv", "aac"
            ).let {
                Pattern.compile("http(s)?://.+\\.(${it.joinToString("|")})(\\?.+)?")
            }
        }
        private val adUrlPattern: Pattern by lazy {
            listOf(
                "adx\\.",
                "\\.adx",
                "/adx",
            ).let {
                Pattern.compile("http(s)?://(.+)?(${it.joinToString("|")}).*(\\?.+)?")
            }
        }
    }
}
