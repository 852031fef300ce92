package app.network.routing

/**
 * The configured part of a route: its host, its weight (base plus offset), whether it is a
 * default, backup or core-only route, and the paths it may serve (null means all).
 */
open class ContributeHost {
    var host: String = ""

    var baseWeight: Int = 0

    var weightOffset: Int = 0

    var isDefault: Boolean = false

    var isBackup: Boolean = false

    var forCore: Boolean = false

    var pathList: List<String>? = null
}
