/*
 * Lazy log-message supplier that asks the loader to format "onConfigChange".
 */
package ad.load.queue

class ConfigChangeLog(private val loader: PlacementLoader) : () -> String {
    override fun invoke(): String {
        return loader.formatLog("onConfigChange")
    }
}
