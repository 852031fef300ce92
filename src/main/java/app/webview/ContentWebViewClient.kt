/*
 * Extends WebViewClientTask with ad blocking, serving of scripts, style sheets and images through
 * a WebFileInterceptor cache, a page-load timeout and SSL-error passthrough for configured hosts.
 * onPageStarted arms the ad blocker from an ad_block query parameter and starts the timeout
 * coroutine, while onPageFinished sets the shared pageFinished flag that the timeout and onError
 * both read. shouldInterceptRequest tries the ad blocker, then the cache, then local files under
 * the localfile host, and otherwise defers to the superclass. Interceptor errors and the timeout
 * both end in onError, which either resets the interceptor for one retry or shows the error view,
 * and subclasses hook in through onRetryStart and onRetryEnd.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import app.adblock.AdBlockEnabledMessage
import app.adblock.AdBlockRules
import app.adblock.BlockedUriMessage
import app.adblock.PageHostLabel
import app.error.ErrorMessage
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.SafeExecutor
import handler.WorkerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.webview.DestroyObserver
import app.coroutine.lifecycleFlow
import app.fiction.reader.AppUtils.Companion.logForPath
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

/**
 * With a null context, init skips all interceptor setup and onPageStarted launches no timeout job.
 */
open class ContentWebViewClient(private val context: Context?, private val errorView: View?, private val loadingView: View?) : WebViewClientTask() {

    private val logTag = "MTWebViewClient"
    private val resourceCache = WebFileInterceptor()
    /**
     * Shared by onPageFinished, the timeout coroutine and onError; while true, onError returns
     * without showing anything.
     */
    private val pageFinished = AtomicBoolean(false)
    private var pageTimeoutJob: Job? = null
    /**
     * The config value is in seconds, so the default 60 becomes 60000 ms; zero or a negative value
     * turns the timeout off in onPageStarted.
     */
    private val pageTimeoutMillis =
        ConfigUtil.getIntOrDefault(
            AppHelper.application, "web_setting.page_timeout", 60
        ) * 1000L
    /**
     * pageUrl stays null until a page whose URL has ad_block=true starts, and while it is null no
     * request is blocked.
     */
    private val adBlocker by lazy { AdBlockRules() }
    /**
     * Marks that the one retry has been spent, so the next retryable error falls through to the
     * error view.
     */
    private var errorShown = false

    /**
     * Subclasses return true to let shouldInterceptRequest serve files requested under the
     * localfile host.
     */
    open fun isInterceptEnabled(): Boolean = false

    /**
     * When the context is a LifecycleOwner, the interceptor also gets its lifecycle scope and a
     * DestroyObserver on its lifecycle; either way its errors are routed to onError.
     */
    init {
        if (context != null) {
            resourceCache.context = context
            resourceCache.prefetchEnabled.set(true)
            if (context is LifecycleOwner) {
                resourceCache.scope = context.lifecycleFlow()
                context.lifecycle.addObserver(DestroyObserver(resourceCache))
            }
            resourceCache.errorCallback = this::onError
        }
    }

    protected fun onError(type: String, retry: Boolean) {
        logForPath(logTag) {
            "onError $type"
        }
        // A finished page, or a loading view that exists but is not visible, means nothing is
        // waiting on screen, so the error is dropped; a null loadingView does not count as hidden.
        if (pageFinished.get() || (loadingView != null && loadingView.visibility != View.VISIBLE)) {
            // page was loaded or the loading view is hidden, no error needs to be shown
            return
        }

        // Cancels the pending timeout so it cannot call onError again for the same load.
        pageTimeoutJob?.cancel()

        if (retry) {
            if (!errorShown) {
                // retry once with the file interceptor reset
                WorkerHelper.runOnMainThread {
                    onRetryStart()
                    errorShown = true
                    resourceCache.stopped.set(false)
                    resourceCache.downloadRequestTotal = 0
                    resourceCache.completedRequestTotal = 0
                    // webIntercept is read through the class rather than this instance, so
                    // clearing it makes later requests skip the cache path in
                    // shouldInterceptRequest for every client.
                    WebFileInterceptor.webIntercept = false
                    onRetryEnd()
                }
                return
            }
        }

        // Reached for a non-retryable error or for a retryable one after the retry was used.
        WorkerHelper.runOnMainThread {
            onRetryStart()
            loadingView?.visibility = View.GONE
            errorView?.visibility = View.VISIBLE
            // The base onRetryEnd is empty, so anything that happens on tap comes from a subclass
            // override.
            errorView?.setOnClickListener {
                onRetryEnd()
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Stops a pending timeout from firing onError and makes later onError calls return early.
        pageFinished.set(true)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        url?.let {
            // The blocker is armed by the first started page whose URL carries ad_block=true; this
            // class never clears pageUrl, so later pages keep blocking.
            if (adBlocker.pageUrl == null) {
                val uri = Uri.parse(it)
                if (uri.getBooleanQueryParameter("ad_block", false)) {
                    logForPath("AdBlocker", AdBlockEnabledMessage(uri))
                    // If this yields null, pageUrl stays null and blocking stays off until a later
                    // page start sets it.
                    adBlocker.pageUrl =
                        SafeExecutor.runSafely("AdBlocker.abstractRootHost", PageHostLabel(uri))
                }
            }
        }

        if (pageTimeoutMillis <= 0) {
            return
        }

        val uri = Uri.parse(url)
        // The timeout applies only to pages whose host the interceptor lists as a web host.
        if (!resourceCache.isInWebHosts(uri.host)) {
            return
        }
        // Without a LifecycleOwner context the safe calls give null and no timeout runs;
        // pageFinished is reset only once the coroutine starts on the main dispatcher.
        pageTimeoutJob = (context as? LifecycleOwner)?.lifecycleFlow()?.launch(Dispatchers.Main) {
            pageFinished.set(false)
            delay(pageTimeoutMillis)
            // A null loadingView never equals VISIBLE, so the timeout fires only while a visible
            // loading view is still showing; retry false means it goes straight to the error view.
            if (!pageFinished.get() && loadingView?.visibility == View.VISIBLE) {
                resourceCache.reportError("pageTimeout")
                onError("pageTimeout", false)
            }
        }
    }

    /**
     * Each SSL error with a URL is reported as a broadcast ReceivedSslError event, then let
     * through with proceed only when its host matches a trusted pattern; otherwise the superclass
     * handles it.
     */
    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        var url: String? = error?.url
        if (url == null) {
            super.onReceivedSslError(view, handler, error)
            return
        }
        val eventBuilder = EventReporter.EventBuilder("ReceivedSslError").apply {
            put("click_url", url)
            put("error_message", error.toString())
            broadcast = true
        }
        eventBuilder.build()
        val host = Uri.parse(url).host
        // matches() needs the whole host to fit, so a config entry a\\.b trusts a.b and x.a.b but
        // not xa.b; a null host is not trusted.
        val toTrust = host != null && sslTrustPatterns.any { it.matcher(host).matches() }
        if (toTrust && handler != null) {
            handler.proceed()
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }


    override fun shouldInterceptRequest(
        view: WebView?, request: WebResourceRequest?
    ): WebResourceResponse? {
        if (request == null) {
            return null
        }

        if (request.url?.scheme == "http") {
            logForPath(logTag) {
                "http url: ${request.url}"
            }
        }

        val requestUrl = request.url
        if (requestUrl != null) {
            var blockedResponse: WebResourceResponse? = null
            // While armed, a request is blocked when its URL does not match adUrlPattern and its
            // root-host label starts with none of hostSubstrings; a null root host lets it
            // through.
            if (adBlocker.pageUrl != null) {
                val uriString = requestUrl.toString()
                if (!adBlocker.adUrlPattern.matcher(uriString).matches()) {
                    val rootHost =
                        SafeExecutor.runSafely("AdBlocker.abstractRootHost", PageHostLabel(requestUrl))
                    if (rootHost != null) {
                        val allowed = adBlocker.hostSubstrings.any { rootHost.startsWith(it) }
                        if (!allowed) {
                            logForPath("AdBlocker", BlockedUriMessage(requestUrl))
                            blockedResponse = adBlocker.blockedResponse
                        }
                    }
                }
            }
            if (blockedResponse != null) {
                logForPath(logTag) {
                    "adBlocker"
                }
                return blockedResponse
            }
        }

        val url = request.url.toString()
        var response: WebResourceResponse? = null
        // The cache path needs prefetch enabled, the shared webIntercept flag on, a listed web
        // host and the interceptor not stopped; URLs are tested as script, then CSS, then image.
        if (resourceCache.prefetchEnabled.get() && WebFileInterceptor.webIntercept &&
            resourceCache.isInWebHosts(request.url.host) && !resourceCache.stopped.get()
        ) {
            // 1: script, 2: style sheet, 3: image
            var type = 0
            val mimeType = when {
                WebFileInterceptor.scriptPattern.matcher(url).matches() -> {
                    type = 1
                    "text/javascript"
                }
                WebFileInterceptor.cssPattern.matcher(url).matches() -> {
                    type = 2
                    "text/css"
                }
                WebFileInterceptor.imagePattern.matcher(url).matches() -> {
                    type = 3
                    "image/*"
                }
                else -> ""
            }
            if (type != 0) {
                // A file already in the cache is served directly; otherwise a download is launched
                // on the interceptor's downloader.
                val file = File(WebFileInterceptor.toCacheKey(url))
                if (!file.isFile) {
                    var output: PipedOutputStream? = null
                    // With interceptOnlyCache set, output stays null, so this request gets no
                    // response here and falls through to the later stages while the download still
                    // fills the cache.
                    if (!WebFileInterceptor.interceptOnlyCache) {
                        // stream the download to the web view while it is written to the cache
                        output = PipedOutputStream()
                        // The WebView reads the piped input while interceptTask writes into the
                        // paired output on the downloader, so reads wait until bytes arrive.
                        response = WebResourceResponse(mimeType, "UTF-8", PipedInputStream(output))
                    }
                    resourceCache.downloader.launch {
                        resourceCache.interceptTask(url, file, output, type)
                    }
                } else {
                    val stream = SafeExecutor.runSafely("WebFileInterceptor.openInputFile") { FileInputStream(file) }
                    // A null stream leaves response null, so the request falls through to the
                    // later stages.
                    if (stream != null) {
                        response = WebResourceResponse(mimeType, "UTF-8", stream)
                    }
                }
            }
        }

        if (response != null) {
            logForPath(logTag) {
                "fileInterceptor"
            }
            return response
        }

        if (isInterceptEnabled() && request.url?.path != null && "localfile" == request.url.host) {
            val f = File(request.url.path!!)
            if (f.exists()) {
                try {
                    val localResponse = WebResourceResponse("image/*", "UTF-8", FileInputStream(f))
                    logForPath(logTag) {
                        "local: localfile"
                    }
                    return localResponse
                } catch (e: FileNotFoundException) {
                    // On this exception the request falls through to the superclass.
                    ErrorMessage(e, null)
                }
            }
        }

        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Called around the retry reset and before the error view is shown; empty here so subclasses
     * can react.
     */
    protected open fun onRetryStart() {
    }

    protected open fun onRetryEnd() {
    }

    companion object {

        /**
         * Built on first use from SslTrustHostsConfig, with a single fallback entry when runSafely
         * yields null.
         */
        private val sslTrustPatterns: List<Pattern> by lazy {
            val patternsString =
                SafeExecutor.runSafely("SslTrustHost", SslTrustHostsConfig) ?: listOf("mangaplus\\.")
            // A pattern trusts the whole host it matches, or any host under it after a '.'.
            patternsString.map { Pattern.compile("(?:.+\\.)?(?:$it)") }
        }
    }
}
