package ads.api

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Queue that spreads the loads of API ads over time on the main thread. With batchSize 0 (the
 * default) nothing is queued and every ad loads at once; after a suspected ANR the monitor sets a
 * small batch size, and queued loads then start a few at a time, one batch per interval.
 */
object ApiAdQueue {
    /**
     * Loads started per batch; 0 turns the queue off.
     */
    @JvmField
    var batchSize: Int = 0

    /**
     * Upper bound on the loads a batch may start, whatever batchSize says; 0 or less means none.
     */
    @JvmField
    var maxConcurrent: Int = 0

    /**
     * Pause between two batches.
     */
    const val BATCH_INTERVAL_MS = 100L

    @JvmField
    val pendingQueue: MutableList<PendingRequest> = ArrayList()

    /**
     * The coroutine that drains pendingQueue, or null when none runs.
     */
    @JvmField
    var scheduleJob: Job? = null

    class PendingRequest(val ad: BaseApiAd<*>, val load: () -> Unit)

    /**
     * Starts the queued loads batch by batch until the queue is empty, then clears scheduleJob so
     * that the next queued load launches a new run. Meant to run on the main thread, where the
     * queue is filled.
     */
    suspend fun drain() {
        while (pendingQueue.isNotEmpty()) {
            var count = if (batchSize > 0) batchSize else pendingQueue.size
            if (maxConcurrent > 0) count = minOf(count, maxConcurrent)
            repeat(minOf(count, pendingQueue.size)) {
                pendingQueue.removeAt(0).load()
            }
            if (pendingQueue.isNotEmpty()) delay(BATCH_INTERVAL_MS)
        }
        scheduleJob = null
    }
}
