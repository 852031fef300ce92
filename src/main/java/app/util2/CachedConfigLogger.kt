/*
 * Builds a log message that shows the store's current cached configuration.
 */
package app.util2

internal class CachedConfigLogger(private val store: ConfigUtil.ConfigKeyStore) : () -> String {
    override fun invoke(): String {
        return "spCachedConfiguration: ${store.cache}"
    }
}
