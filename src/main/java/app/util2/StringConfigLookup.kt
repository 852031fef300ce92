/*
 * Loader that ignores its argument and returns the configured string for key, or default when it
 * is absent.
 */
package app.util2

class StringConfigLookup(private val key: String, private val default: String) : (String) -> String {
    override fun invoke(it: String): String {
        return ConfigUtil.getStringOrDefault(MTAppUtil.getContext(), key, default) ?: default
    }
}
