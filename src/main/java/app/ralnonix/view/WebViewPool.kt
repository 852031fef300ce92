/*
 * Keeps a list of WebViews in a singleton created lazily on first access to instanceLazy. The
 * expiry in seconds is read once from config key "reader.h5_wv_expire", defaults to 60, and is
 * then cached for the life of the process.
 */
package app.ralnonix.view

import android.webkit.WebView
import kotlin.jvm.internal.Lambda

class WebViewPool {
    companion object {
        val instanceLazy: Lazy<WebViewPool> = lazy(WebViewPoolFactory)
        val expireSecondsLazy: Lazy<Int> = lazy(WebViewExpireConfig)

        fun getExpireSeconds(): Int {
            return expireSecondsLazy.value
        }
    }

    object WebViewPoolFactory : Lambda<WebViewPool>(0), () -> WebViewPool {
        override fun invoke(): WebViewPool {
            return WebViewPool()
        }
    }

    object WebViewExpireConfig : Lambda<Int>(0), () -> Int {
        override fun invoke(): Int {
            return app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "reader.h5_wv_expire", 60)
        }
    }

    val logTag: String = "H5ReaderWebViewPool"
    val webViews: MutableList<WebView> = ArrayList()
}
