package download5

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends until ItemLookupTask, run on the shared executor, reports back. A result that is not an
 * EpisodeTask throws ClassCastException inside onResult; null when the content has no such episode.
 */
suspend fun DownloadManager2.loadTask(contentId: Int, episodeId: Int): EpisodeTask? {
    return suspendCancellableCoroutine { cont ->
        val callback = object : DownloadManager2.ResultCallback {
            override fun onResult(result: Any?) {
                cont.resume(result as EpisodeTask?);
            }
        }
        DownloadManager2.executor.execute(ItemLookupTask(this@loadTask, contentId, episodeId, callback))
    }
}
