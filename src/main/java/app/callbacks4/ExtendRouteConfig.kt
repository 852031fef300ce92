/*
 * Holds the list of extra API hosts, loaded once at construction from saved preferences or a
 * built-in fallback list.
 */
package app.callbacks4

import app.network.routing.ExtendRouteHelper
import app.util2.ApiHostManager
import app.util2.PrefsUtil

class ExtendRouteConfig : ExtendRouteHelper.RouteSource {
    @JvmField
    var routes: List<String>? = null
    @JvmField
    var fetched = false

    init {
        val savedRoutes = PrefsUtil.getString4("SP_KEY_EXTEND_ROUTE")
        // Dev builds get no routes at all, whatever is saved.
        routes = if (ApiHostManager.isDev())
            null
        else
            parseRoutes(savedRoutes ?: "https://api.reader.example;https://203.0.113.91")
    }

    /**
     * Splits on ";" with no trimming, and null or empty input gives null instead of an empty list.
     */
    fun parseRoutes(string: String?): List<String>? {
        return if (string.isNullOrEmpty()) null else string.split(";")
    }

}
