/*
 * Builds, on each call, a log line with the threshold's current clear reason.
 */
package app.diskcache

object ClearReasonLog : () -> Any {
    override fun invoke(): Any {
        return "shouldClearFiles reason: ${DiskCacheManager.threshold.clearReason}"
    }
}
