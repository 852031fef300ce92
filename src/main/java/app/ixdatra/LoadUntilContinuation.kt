/*
 * Resolves cont with the episode that has the given id. It looks first in pendingItems, then asks
 * the repository, and otherwise triggers loadMoreIxdaTra again and again until the id shows up.
 */
package app.ixdatra

import app.diagnostics2.safeResume
import app.episode.model.Episode
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay

internal suspend fun IxdaTraService.Impl.loadUntil(
    id: String,
    cont: CancellableContinuation<Episode?>
) {
    // Looks in pendingItems before asking the repository.
    val episode =
        pendingItems.firstOrNull { it.id == id } ?: repository.loadIxdaTraById(id)
    if (episode != null) {
        pendingItems += episode
        cont.safeResume(episode)
        return
    }
    // Up to ten tries, one second apart, so after about ten seconds without a match it resumes
    // with null.
    for (attempt in 1..10) {
        decodeDispatcher.launch { loadMoreIxdaTra() }
        delay(1000)
        if (containsId(id)) {
            cont.safeResume(allItems.firstOrNull { it.id == id })
            return
        }
    }
    cont.safeResume(null)
}
