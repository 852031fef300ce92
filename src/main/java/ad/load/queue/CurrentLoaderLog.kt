/*
 * Lazy log-message supplier naming the current loader's queueId, printed as null when none.
 */
package ad.load.queue

class CurrentLoaderLog(private val loader: PlacementLoader) : () -> String {
    override fun invoke(): String {
        return loader.formatLog("currentQueuedLoader(${loader.currentLoader?.queueId}) loaded")
    }
}
