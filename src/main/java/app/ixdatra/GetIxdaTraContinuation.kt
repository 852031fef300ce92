/*
 * Looks up one episode by id. A cache hit returns at once. Otherwise the DAO is queried on the
 * serialize queue, and the result, or EMPTY_BEAN for a miss, is cached before the caller resumes.
 */
package app.ixdatra

import app.episode.model.Episode
import app.log.debugLog
import handler.WorkerHelper
import app.util2.ConditionalSelector
import app.util2.SafeExecutor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun IxdaTraHistoryService.getIxdaTra(id: String): Episode? {
    // The cache is read here on the main thread, the same thread that putCache posts its writes
    // to.
    WorkerHelper.requireMainThread()
    val cached: Episode? = beanCache[id]
    if (cached != null) {
        // The empty marker means the id is known to have no record.
        return ConditionalSelector.select(cached == IxdaTraHistoryService.EMPTY_BEAN, null, cached)
    }
    return suspendCancellableCoroutine { c ->
        serializeQueue.launch {
            val record: Episode? = historyDao().findEpisode(id)
            debugLog { "getIxdaTra($id) -> $record" }
            if (record == null) {
                // Caching the marker lets later calls for this id return null without querying the
                // DAO.
                putCache(id, IxdaTraHistoryService.EMPTY_BEAN)
                SafeExecutor.getInstance().execute("Continuation.safeResume") { c.resume(null) }
            } else {
                putCache(id, record)
                SafeExecutor.getInstance().execute("Continuation.safeResume") { c.resume(record) }
            }
        }
    }
}
