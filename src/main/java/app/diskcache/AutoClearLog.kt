/*
 * Builds, on each call, a log line with the current threshold's disk-info JSON.
 */
package app.diskcache

object AutoClearLog : () -> Any {
    override fun invoke(): Any {
        return "tryAutoClearNotImportantFiles: ${DiskCacheManager.threshold.diskInfoJson}"
    }
}
