/*
 * Shows a reader page in a WebView. The target URL's host and its content_id, episode_id and
 * episode_weight query values are captured. Those values and h5_reader are then stripped from the
 * URL, and the captured values tag the page info and write a reading-history record. Navigation
 * stays in the WebView only for subdomains of that host. After onEmptyHook runs, an interstitial
 * placement is pre-requested periodically, and finish queries the ad service for it.
 */
package mobi.renvitec.webview

import ads3.AdPosition
import ads3.AdRequest2
import ads3.AdService
import ads3.AdShowParams
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.toon.novel.ease.R
import app.content5.HistoryDao
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.error.ErrorLogger
import app.nav.PageInfoHolder
import app.coroutine.lifecycleFlow
import app.util2.AppHelper
import java.net.URI
import java.net.URISyntaxException

class ReaderWebViewActivity : WebViewActivity() {

    /**
     * 目标页面的 host，只有其子域名的链接会在当前 WebView 内打开.
     */
    private var host: String? = null

    /**
     * Null when the parameter is missing or not an integer; toIntOrNull turns "12a" into null.
     */
    private var contentId: Int? = null
    private var episodeId: Int? = null
    private var episodeWeight: Int? = null

    private var interstitialController: InterstitialController? = null

    override fun finish() {
        // With no controller, nothing is asked; the result of canShow is discarded.
        val placement = interstitialController?.placement
        if (placement != null) {
            AdService.instance.canShow(placement, AdShowParams())
        }
        super.finish()
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "集英社漫画阅读"
            putParam("content_id", contentId)
            putParam("episode_id", episodeId)
            putParam("episode_weight", episodeWeight)
        }
    }

    /**
     * Records host and ids as a side effect. On any exception the error is logged and the
     * unmodified URL is returned, possibly with some fields already set.
     */
    override fun getTargetUrl(): String? {
        val targetUrl = super.getTargetUrl() ?: return null
        try {
            val uri = Uri.parse(targetUrl)
            host = uri.host
            contentId = uri.getQueryParameter("content_id")?.let { it.toIntOrNull() }
            episodeId = uri.getQueryParameter("episode_id")?.let { it.toIntOrNull() }
            episodeWeight =
                uri.getQueryParameter("episode_weight")?.let { it.toIntOrNull() }

            return uri
                .removeQueryParameter("h5_reader")
                .removeQueryParameter("content_id")
                .removeQueryParameter("episode_id")
                .removeQueryParameter("episode_weight")
                .toString()
        } catch (e: Exception) {
            ErrorLogger.logError(e, false, null)
        }
        return targetUrl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The three fields are set only in getTargetUrl. The record is written only if that ran
        // and all three parsed as integers.
        val _contentId = contentId
        val _episodeId = episodeId
        val _episodeWeight = episodeWeight
        if (_contentId != null && _episodeId != null && _episodeWeight != null) {
            HistoryDao.recordReadDefaulted(
                AppHelper.getApplication(),
                _contentId,
                -100,
                // No title or cover is known here.
                "",
                "",
                _episodeId,
                String.format(getString(R.string.a3h), _episodeWeight),
                0,
                _episodeWeight,
                0,
                0,
                0,
                0,
                false,
                2
            )
        }
    }

    /**
     * Creates the controller at most once, so repeated calls do not start extra request loops.
     */
    override fun onEmptyHook() {
        if (interstitialController == null) {
            interstitialController = InterstitialController()
        }
    }

    /**
     * Returns true on every path, so the WebView never navigates by itself. Only http(s) links
     * whose host ends with "." plus the saved host are loaded. With host example.com,
     * a.example.com loads but example.com itself does not. Unparsable URLs are dropped.
     */
    override fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        if (url == null) {
            return true
        }

        val host = host
        if (host != null &&
            (url.startsWith("http://") ||
                    url.startsWith("https://"))
        ) {
            try {
                val currentHost = URI(url).host
                if (currentHost != null &&
                    currentHost.endsWith(".$host")
                ) {
                    view?.loadUrl(url)
                    return true
                }
            } catch (e: URISyntaxException) {
                // ignore
            }
        }

        return true
    }

    /**
     * Rebuilds the query without key, keeping every value of the other names, repeats included.
     */
    fun Uri.removeQueryParameter(key: String): Uri {
        val builder = buildUpon()
        builder.clearQuery()
        for (paramName in queryParameterNames) {
            if (paramName == key) {
                continue
            }
            getQueryParameters(paramName).forEach {
                builder.appendQueryParameter(paramName, it)
            }
        }

        return builder.build()
    }

    private inner class InterstitialController {
        val placement = AdPosition.INTERSTITIAL_H5

        init {
            lifecycleFlow().launch {
                // Makes up to 10 pre-requests 120 s apart, the last 1080 s after the first. The
                // loop stops early as soon as the placement is unsupported or blocked.
                for (i in 0 until 10) {
                    // 不支持的话 退出
                    if (!AdService.instance
                            .isSupported(placement)
                    ) return@launch

                    // 被屏蔽的话 退出
                    if (AdService.instance.isBlocked(placement)
                    ) return@launch

                    // 预请求
                    AdService.instance.requestAd(placement, AdRequest2().apply { scene = "prepare" })

                    // 每 120s 尝试一次
                    delay(120000)
                }
            }
        }
    }
}
