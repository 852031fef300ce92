/*
 * Lazily builds a log message comparing RouteManager's current config with the new one.
 */
package app.network.routing

class ConfigUpdateLog(private val newConfig: RouteConfig?) : () -> String {
    override fun invoke(): String {
        return "update config from ${RouteManager.config} to $newConfig"
    }
}
