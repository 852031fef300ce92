/*
 * Lazily builds a cache-clear timeout log line with the path's counter pair.
 */
package app.merge

class ClearTimeoutLog(private val mergeState: MergeState, private val path: String) : () -> Any? {
    override fun invoke(): Any? {
        return "timeout to clear failed cache: ${mergeState?.pathStats?.get(path)}"
    }
}
