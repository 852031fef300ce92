/*
 * Diverts clicked links into the in-app reader when an administrator account, or both the phone
 * gate and the brand gate, allow it. isFiltered checks the lazily computed gate, rewrites the link
 * with buildRalnoNixUrl and opens it through Router; each gate reads config only once per
 * instance.
 */
package app.ralnonix

import android.net.Uri
import android.os.Build
import app.core2.UserManager
import app.nav.Router
import urlfilter.UrlFilter
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.ScreenUtils

class ReaderLinkInterceptor : UrlFilter {

    private val phoneEnabled by lazy {
        // A non-zero config value turns this gate on for every device; zero falls back to the
        // small-screen check.
        if (ConfigUtil.getInt(AppHelper.getApplication(), "reader.h5_reader_enable_phone") != 0)
            true else ScreenUtils.isSmallScreen()
    }

    // Remote config holds a comma-separated list of brands, or "all" for every device.
    private val brandEnabled by lazy {
        val list = runCatching {
            val value = ConfigUtil.getString(AppHelper.getApplication(), "reader.h5_reader_brand")
            // return@lazy leaves the whole lazy initializer with true, so the brand list is never
            // built.
            if (value == "all") return@lazy true
            // A null, blank or comma-only value, or an exception while reading, leaves the single
            // default entry.
            value?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() } ?: listOf("lenovo")
        }.getOrDefault(listOf("lenovo"))
        list.any { Build.BRAND.lowercase().contains(it) }
    }

    private val interceptEnabled: Boolean by lazy {
        UserManager.isAdministrator(AppHelper.getApplication()) ||
            (phoneEnabled && brandEnabled)
    }

    // Moves the referrer parameters from the clicked URL onto the reader URL and wraps the rest as "target".
    fun buildRalnoNixUrl(url: String): String {
        val uri = Uri.parse(url)
        var newUrl = url
        var reader = "examplereader://h5-reader?"

        uri.getQueryParameter("REFERRER_PAGE_SOURCE_DETAIL")?.let {
            if (it.isNotEmpty()) {
                // Example: "?a=1&REFERRER_PAGE_SOURCE_DETAIL=s&b=2" becomes "?a=1&b=2"; with the
                // parameter last, "?a=1&" remains and the next step drops the "&".
                newUrl = newUrl.replace("([?&])REFERRER_PAGE_SOURCE_DETAIL=[^&]+&?".toRegex(), "$1")
                if (newUrl.endsWith('&') || newUrl.endsWith('?')) {
                    newUrl = newUrl.dropLast(1)
                }
                reader = Router.appendQueryParam(reader, "REFERRER_PAGE_SOURCE_DETAIL", it)
            }
        }

        uri.getQueryParameter("REFERRER_PAGE_RECOMMEND_ID")?.let {
            if (it.isNotEmpty()) {
                newUrl = newUrl.replace("([?&])REFERRER_PAGE_RECOMMEND_ID=[^&]+&?".toRegex(), "$1")
                if (newUrl.endsWith('&') || newUrl.endsWith('?')) {
                    newUrl = newUrl.dropLast(1)
                }
                reader = Router.appendQueryParam(reader, "REFERRER_PAGE_RECOMMEND_ID", it)
            }
        }

        // The stripped link travels encoded as "target", after the referrer values.
        reader = Router.appendQueryParam(reader, "target", Uri.encode(newUrl))
        return reader
    }

    override fun isFiltered(url: String): Boolean {
        // Returning false reports the URL as not handled here.
        if (!interceptEnabled) return false
        val data = buildRalnoNixUrl(url)
        Router.openUrl(AppHelper.getContext(), data)
        return true
    }
}
