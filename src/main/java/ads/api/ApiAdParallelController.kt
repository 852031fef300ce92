package ads.api

import pelvavex.BaseAd2
import kotlinx.coroutines.Job

/**
 * Shared state read and changed by scheduleCoroutine: queued load requests, ads already started,
 * the concurrency cap, the per-tick batch size and the running scheduler job.
 */
object ApiAdParallelController {
    class PendingRequest(val ad: BaseAd2<*>, val loader: () -> Unit)

    val pendingQueue = mutableListOf<PendingRequest>()
    val activeLoaders = mutableListOf<BaseAd2<*>>()
    var maxConcurrent = 100
    var batchSize = 0
    var scheduleJob: Job? = null
}
