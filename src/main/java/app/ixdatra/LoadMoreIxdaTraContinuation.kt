/*
 * Loads one more batch of episodes: it launches one IxdaTraLoadMoreAction per supplier whose
 * requiresLogin() is false on repository.decoder, then suspends until IxdaTraMergeCallback resumes
 * it with the merged list. A call made while hasLoaded is true does nothing, and every way out of
 * a load clears that flag again, including a thrown or cancelled one.
 */
package app.ixdatra

import app.episode.model.Episode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import ixdatra.supplier.IxdaTraLoadMoreAction
import ixdatra.supplier.IxdaTraMergeCallback

internal suspend fun IxdaTraService.Impl.loadMoreIxdaTra() {
    if (!hasLoaded) {
        hasLoaded = true
        loading = false
        var result: List<Episode>? = null
        if (!repository.noSuppliers) {
            val incomplete = repository.suppliers.filter { !it.requiresLogin() }
            if (incomplete.isNotEmpty()) {
                result = try { suspendCancellableCoroutine { continuation ->
                    // Counts the suppliers that still have to report back
                    val counter = Ref.IntRef()
                    counter.element = incomplete.size
                    val accumulated = ArrayList<Episode>()
                    // One callback holds the counter, the shared list and the continuation, and
                    // all the launched actions use it.
                    val mergeCallback = IxdaTraMergeCallback(counter, accumulated, continuation)
                    for (supplier in incomplete) repository.decoder.launch { IxdaTraLoadMoreAction(supplier, mergeCallback).run() }
                } } catch (e: Throwable) {
                    // Cleared before rethrowing so that a later call can run again.
                    hasLoaded = false
                    throw e
                }
            } else {
                // Recorded so that later calls skip the supplier scan.
                repository.noSuppliers = true
            }
        }
        // If any supplier reports an error, nothing is appended or posted and loading goes back to
        // true.
        if (repository.suppliers.any { it.errorHappened() }) {
            loading = true
            hasLoaded = false
        } else {
            result?.takeIf { it.isNotEmpty() }?.let { allItems.addAll(it) }
            itemsLiveData.postValue(allItems)
            hasLoaded = false
        }
    }
}
