/*
 * Loads every stored episode on the serialize queue, marks the service initialized, caches each by
 * id, and resumes the caller with the list, or an empty list when the DAO returns null.
 */
package app.ixdatra

import app.episode.model.Episode
import app.log.debugLog
import app.util2.SafeExecutor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun IxdaTraHistoryService.fetchAll(): List<Episode> = suspendCancellableCoroutine { c ->
    serializeQueue.launch {
        val all: List<Episode>? = historyDao().episodes
        debugLog { "all history: $all" }
        // Set before the null check, so it is true even when nothing is stored.
        initialized.set(true)
        if (all == null) {
            SafeExecutor.getInstance().execute("Continuation.safeResume") { c.resume(emptyList()) }
        } else {
            all.forEach { putCache(it.id, it) }
            SafeExecutor.getInstance().execute("Continuation.safeResume") { c.resume(all) }
        }
    }
}
