/*
 * Wraps one asset URL with two derived values: whether it must be downloaded, and the URL actually
 * fetched.
 */
package ads.asset.download

import android.net.Uri
import app.util2.SafeExecutor

data class AssetResource(val originUrl: String, val maybeNecessary: Boolean) {
    val necessary = maybeNecessary && SafeExecutor.runSafelyForResult("UnnecessaryVideo") {
        val uri = Uri.parse(originUrl)
        if (uri.getBooleanQueryParameter("require_preload", false)) {
            return@runSafelyForResult false
        }

        val host = uri.host
        if (host == null || host.endsWith("renvitec.mobi").not() && host.endsWith(
                "itoon.org"
            ).not()
        ) {
            return@runSafelyForResult false
        }

        val path = uri.path ?: return@runSafelyForResult false
        val index = path.lastIndexOf(".")
        // Rejects paths with no dot, a dot at position 0, or a trailing dot, so the substring
        // below is never empty.
        if (index <= 0 || index >= path.length - 1) {
            return@runSafelyForResult false
        }
        val extName = path.substring(index)

        val videoSuffixList = listOf(".mp4", ".mkv", ".avi", ".flv", "wmv")
        videoSuffixList.any { extName.endsWith(it) }
    } != true

    val displayUrl by lazy {
        // "add_cmd" URLs are used without their query string
        if (originUrl.contains("add_cmd")) {
            val index = originUrl.indexOf("?")
            val finalStr = if (index > 1) {
                originUrl.substring(0, index)
            } else {
                originUrl
            }

            finalStr
        } else {
            originUrl
        }
    }
}
