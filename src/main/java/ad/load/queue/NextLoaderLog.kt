/*
 * Lazy log-message supplier that formats a loadByNextQueuedLoader entry with the next loader's
 * queueId.
 */
package ad.load.queue

class NextLoaderLog(private val loader: PlacementLoader, private val next: QueuedLoader) :
    () -> String {
    override fun invoke(): String {
        return loader.formatLog("loadByNextQueuedLoader: ${next.queueId}")
    }
}
