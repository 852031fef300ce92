/*
 * Supplies the same fixed label string each time it is invoked.
 */
package app.util2

object InitFromAssetCacheName : () -> Any {
    override fun invoke(): Any = "initFromAssetCache"
}
