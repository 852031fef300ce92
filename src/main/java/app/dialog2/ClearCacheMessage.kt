/*
 * Function object whose every call returns the fixed debug-log text clearCache.
 */
package app.dialog2

internal object ClearCacheMessage : () -> Any {
    override fun invoke(): Any = "clearCache"
}
