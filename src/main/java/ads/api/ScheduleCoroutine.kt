/*
 * Drains ApiAdParallelController.pendingQueue once a second, starting at most batchSize loaders
 * per tick while keeping the number of still-loading ads under maxConcurrent. When the queue is
 * empty it clears scheduleJob and returns.
 */
package ads.api

import kotlinx.coroutines.delay

suspend inline fun scheduleCoroutine() {
    while (true) {
        if (ApiAdParallelController.pendingQueue.isEmpty()) {
            ApiAdParallelController.scheduleJob = null
            break
        }
        var batch = ApiAdParallelController.batchSize
        val active = ApiAdParallelController.activeLoaders
        active.removeAll { NotLoadingPredicate(it) }
        // Example: maxConcurrent 100 with 98 ads still loading allows 2 starts even if batchSize
        // is 5. A batchSize of 0 starts none, but the loop keeps ticking.
        val slots = ApiAdParallelController.maxConcurrent - active.size
        if (batch > slots) {
            batch = slots
        }
        repeat(batch) {
            val request = ApiAdParallelController.pendingQueue.removeFirstOrNull()
            if (request != null) {
                request.loader()
                active.add(request.ad)
            }
        }
        delay(1000)
    }
}
