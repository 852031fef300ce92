package app.network.routing

/**
 * The multi-line API routing config, as stored under KEY_MULTI_LINE_CONFIG and sent by the server:
 * the routes per language, the backup route or host, the core and merge-request path lists, and
 * the forbidden window.
 */
class MultiLineConfig {
    var enable: Boolean = false

    /** Index into ApiHostManager.ConfigPriority of the source that produced this config. */
    var priority: Int = 0

    var baseRequestPath: String? = null

    /** Routes keyed by language. */
    var routes: Map<String, List<Route>>? = null

    var backupRoute: Route? = null

    var backupHost: String? = null

    var corePath: List<String>? = null

    var mergeRequestCollectDuration: Long = 0

    var mergeRequestPathList: List<String>? = null

    var mergeRequestBlockList: List<String>? = null

    var notRetryAfterMergeRequestFailed: Int = 0

    /** Milliseconds a forbidden path stays blocked; zero or less keeps the current window. */
    var forbiddenDuration: Long = 0

    override fun toString(): String {
        return "MultiLineConfig(enable=$enable, priority=$priority, baseRequestPath=$baseRequestPath, " +
            "routes=$routes, backupRoute=$backupRoute, backupHost=$backupHost, corePath=$corePath)"
    }
}

/** The names RouteManager and ApiHostManager give the same config. */
typealias RouteConfig = MultiLineConfig
typealias RoutingConfig = MultiLineConfig
