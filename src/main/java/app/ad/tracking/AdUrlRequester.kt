/*
 * Sends GET requests to ad URLs asynchronously through the shared OkHttp client, using the given
 * callback or else an AdCallback. It also holds the exclusion list and the logged-key list that
 * QualityLoggingCallback reads and fills.
 */
package app.ad.tracking

import ads.api.ApiCacheUtils
import ads.api.SpecialRequestBuilder
import app.util2.AppContext
import app.util2.ConfigUtil
import app.util2.SafeExecutor
import okhttp3.Callback
import okhttp3.Request
import okhttp3.internal.connection.RealCall

object AdUrlRequester {
    /**
     * Read from config on first access, so AppContext must be ready by then.
     */
    val apiLogExcludes by lazy {
        ConfigUtil.getStringArray(AppContext.getContext(), "ad_setting.api_log_exclude")
    }
    /**
     * QualityLoggingCallback adds to this list only inside its main-thread blocks.
     */
    val loggedKeys = mutableListOf<String>()

    @JvmStatic
    fun requestAd(url: String, callback: Callback?) {
        // The request is built and enqueued inside SafeExecutor.run under this label; enqueue
        // returns before the response arrives.
        SafeExecutor.run("Ad.requestUrl") {
            val r = Request.Builder().apply {
                url(url)
                // The User-Agent header is added only when an app name is set.
                SpecialRequestBuilder.appName?.let {
                    header("User-Agent", it)
                }
            }.get().build()
            (ApiCacheUtils.httpClient.newCall(r) as RealCall).enqueue(callback ?: AdCallback(url))
        }
    }

    @JvmStatic
    fun requestAll(list: List<String>) {
        // Each URL gets its own request with the default callback, so duplicate URLs are sent
        // again.
        for (url in list) {
            requestAd(url, null)
        }

    }
}
