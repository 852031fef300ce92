/*
 * Decides whether a URI that no installed activity handles may still be opened. The app's own
 * schemes never are. An ability switch allows all other schemes. Otherwise a pattern allow list
 * from config decides.
 */
package app.nav

import android.net.Uri
import app.network.routing.PathMatcher
import app.util2.AbilityConfig
import app.log.debugLog

object ThirdPartyUriConfig {
    private val openDirectly by lazy {
        AbilityConfig.checkAbilityByKeys("third_part_uri_open_directly", null, listOf("cn"))
    }

    private val openDirectlyMatcher by lazy {
        // The list is semicolon-separated; an empty or missing value falls back to a single mailto
        // pattern.
        val allowList = AbilityConfig.getString("third_part_uri_open_directly_list")?.let {
            if (it.isNotEmpty()) {
                it.split(";")
            } else {
                listOf("mailto://.+@.+\\..+") // Email
            }
        } ?: listOf("mailto://.+@.+\\..+") // Email
        debugLog { "allow list: ${allowList.joinToString(", ", "[", "]")}" }
        PathMatcher(allowList)
    }

    fun doOpenDirectly(uri: Uri): Boolean {
        val uriStr = uri.toString()
        // The scheme is the text before the first colon; a URI with no colon, or one starting with
        // a colon, is refused.
        val scheme = uriStr.indexOf(":").takeIf { it > 0 }?.run { uriStr.substring(0, this) } ?: return false
        if (scheme in listOf("renvitec", "novelease")) {
            return false
        }
        if (openDirectly) {
            return true
        }
        return openDirectlyMatcher.matches2(uriStr)
    }
}
