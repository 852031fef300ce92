/*
 * A log message function returning fixed text for a cache-clear timeout.
 */
package app.merge

object ClearCacheMessage : () -> Any {
    override fun invoke(): Any {
        return "wait timeout to clear failed cache"
    }

}
