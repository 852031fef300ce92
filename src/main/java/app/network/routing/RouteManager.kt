/*
 * Holds the shared routing state: config per language, the current language and route, and the
 * active route list. refreshRoutes sets routes from the config, or from defaults when the language
 * has none. buildRouteList merges configured, backup, current and default routes into weighted
 * copies. pickRouteIndex and pickSingleRouteIndex put a preferred route in front and run a
 * MultiLineRequestTask over the list.
 */
package app.network.routing

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job

object RouteManager {

    /**
     * refreshRoutes looks routes up in this map by currentLanguage; when it is null, defaults are
     * used.
     */
    var config: RouteConfig? = null

    var currentLanguage: String = "default"

    var currentRoute: Route? = null
    var routeJob: Job? = null
    var routeSource: PathMatcher? = null
    private var listener: LanguageChangeListener? = null
    var routes: List<Route> = emptyList()
    private var updating = AtomicBoolean(false)

    /** Builds the request that probes the extend routes when a request finds no route; unset, none is sent. */
    var probeRequestFactory: ProbeRequestFactory? = null

    /** Every configured route of every language, once per host; all-routes mode runs over these instead of [routes]. */
    val allRoutes: List<Route>
        get() = config?.routes?.values?.flatten()?.distinct() ?: emptyList()

    /** The available backup (extend) routes that allow this request. */
    fun findExtendRoutes(request: RequestInfo): List<Route> =
        ExtendRouteHelper.createBackupRoutes()?.filter { it.isAvailable && it.allowsRequest(request) } ?: emptyList()

    /**
     * Races the given route alone, plus the current route for Core priority, and returns the
     * task's start result.
     */
    fun <T> pickSingleRouteIndex(route: Route, request: RunRequestParam<T>): Int {
        val routes = mutableListOf(route)
        if (request.priority == RouteKind.Core) {
            ensureRouteIncluded(routes)
        }
        return pickRouteIndex(routes, request)
    }

    private fun defaultRoutes(): MutableList<Route> {
        return mutableListOf(Route.getRoute(currentLanguage)).also(::ensureRouteIncluded)
    }

    /**
     * Does nothing while currentRoute is null; matching is by host, so a route sharing its host is
     * not added twice.
     */
    fun ensureRouteIncluded(routes: MutableList<Route>) {
        val currentRoute = currentRoute ?: return
        if (routes.none { it.host == currentRoute.host }) {
            routes.add(currentRoute)
        }
    }

    /**
     * Builds the list in this order: active routes, backups, the current route, then the default
     * route at the front if its host is missing.
     */
    fun buildRouteList(info: RequestInfo): List<Route> {
        val stored = ArrayList<Route>().apply {
            addAll(RouteManager.routes)
            ExtendRouteHelper.createBackupRoutes()?.let(::addAll)
            ensureRouteIncluded(this)
        }
        val default = Route.getRoute(RouteManager.currentLanguage)
        if (stored.all { it.host != default.host }) {
            stored.add(0, default)
        }
        // Default and backup routes are kept even when they do not allow this request.
        stored.removeAll { !it.isDefault && !it.isBackup && !it.allowsRequest(info) }

        // Copies carry only host, flags and a falling weight. With three routes the weights are
        // 100, 99 and 98, so earlier routes rank higher.
        var weight = 100
        val routes = ArrayList<Route>()
        for (item in stored) {
            val new = Route()
            new.host = item.host
            new.isDefault = item.isDefault
            new.isBackup = item.isBackup
            new.baseWeight = weight--
            routes += new
        }
        return routes
    }

    fun <T> pickRouteIndex(original: List<Route>, param: RunRequestParam<T>): Int {
        val preferred = Route.preferRoute
        // 优先尝试用户指定线路
        val routes = preferred?.let {
            // The preferred route goes first only if its host is absent; if present, the list and
            // its order stay as given.
            if (original.none { item -> item.host == it.host }) {
                val list = ArrayList(original)
                list.add(0, it)
                return@let list
            }
            original
        } ?: original
        return MultiLineRequestTask(
            routes = routes,
            request = param.request,
            clazz = param.clazz
        ).start(param.listener, param.priority)
    }

    /**
     * Clears the flag so the default fallback below can run. A language with a missing or empty
     * list falls back to the defaults.
     */
    fun refreshRoutes() {
        updating.set(false)
        val languageRoutes = config?.routes?.get(currentLanguage)?.takeIf(List<Route>::isNotEmpty)
            ?: return loadDefaultRoutes()
        RoutesUpdateLogger(this, languageRoutes)
        routes = languageRoutes
    }

    private fun loadDefaultRoutes() {
        if (!updating.get()) {
            updating.set(true)
            routes = defaultRoutes().also {
                RoutesUpdateLogger(this, it)
            }
        }
    }
}
