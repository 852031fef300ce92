/*
 * Prefetches image URLs into the Fresco disk cache at low priority, with at most three prefetches
 * in flight. URLs wait in queuedUrls and move to loadingUrls when a prefetch starts. They leave
 * once the disk cache has them or their DataSource in prefetchSources reports failure. loop polls
 * every two seconds and returns once stopped is set or both lists are empty. The running flag
 * makes a second call return at once while a loop is active.
 */
package reader.imageprefetch

import android.net.Uri
import app.error.ActionWorker
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import handler.WorkerHelper
import kotlinx.coroutines.delay

object ImagePrefetchController {
    private val BG_THREAD = ActionWorker.obtain(ActionWorker.WorkerType.FileIO)
    internal var running = false
    internal var stopped = false
    internal val loadingUrls = mutableListOf<String>()
    internal val queuedUrls = mutableListOf<String>()
    private val prefetchSources = mutableMapOf<String, DataSource<Void>>()

    fun isIdle(): Boolean {
        return queuedUrls.isEmpty() && loadingUrls.isEmpty()
    }

    suspend fun loop() {
        // A second caller does not wait. Its URLs are handled only because the active loop reads
        // the same shared lists.
        if (running) return
        running = true

        do {
            if (!isIdle()) {
                WorkerHelper.requireWorkerThread()
                val iterator = loadingUrls.iterator()

                // The prefetch call gives no callback here, so a URL counts as done once the disk
                // cache has it, and is dropped once its prefetch has failed.
                while (iterator.hasNext()) {
                    val url = iterator.next()
                    WorkerHelper.requireWorkerThread()
                    if (Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url))) {
                        iterator.remove()
                        prefetchSources.remove(url)
                        PrefetchCompleteLog(url)
                    } else if (prefetchSources[url]?.hasFailed() == true) {
                        iterator.remove()
                        prefetchSources.remove(url)
                    }
                }

                // At most three images are prefetched at the same time.
                val loadLimit = 3 - loadingUrls.size
                if (loadLimit > 0) {
                    // With two URLs loading, loadLimit is 1, so one URL is taken. With nothing
                    // loading and two queued, loadLimit is 3 but only two are taken.
                    repeat(if (loadLimit > queuedUrls.size) queuedUrls.size else loadLimit) {
                        queuedUrls.removeFirstOrNull()?.let { url ->
                            WorkerHelper.requireWorkerThread()

                            // A queued URL that is already cached is dropped without being
                            // tracked. It still uses up one of this round's slots.
                            if (!Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url))) {
                                loadingUrls.add(url)
                                PrefetchStartLog(url)
                                val builder = ImageRequest.fromUri(url)
                                prefetchSources[url] = Fresco.getImagePipeline().prefetchToDiskCache(
                                    builder, null, Priority.LOW
                                )
                            }
                        } ?: return@repeat
                    }
                }
            }

            // Checked after each round, so stopping does not cancel prefetches already started.
            // They stay in loadingUrls and are polled again by the next loop.
            if (stopped || isIdle()) {
                running = false
                break
            }

            delay(2000)
        } while (true)
    }
}
