/*
 * Handles one chunk request for a WaveformGenerator. It mixes cached samples directly when they
 * exist, and otherwise joins or starts the load for that file path. The first request for a path
 * registers a new waiting list and reads the file on an IO coroutine. It then passes the bytes to
 * onDataReady, or null when the read fails.
 */
package musiccache

import android.text.TextUtils
import app.buffer.CollectionUtils2
import app.util2.isValidUrl
import handler.WorkerHelper

class WaveformLoadAction(
    private val generator: WaveformGenerator,
    private val keyWrapper: RecordViewModel
) : () -> Unit {

    override fun invoke() {
        val file = generator.getCachedFile(keyWrapper)

        // An unresolved or invalid file still counts as one finished chunk.
        if (file == null || TextUtils.isEmpty(file.absolutePath) || !isValidUrl(file.absolutePath)) {
            generator.onChunkProcessed()
            return
        }
        val key = file.absolutePath

        val wfArray = WaveformGenerator.waveCache[key]
        if (wfArray != null) {
            generator.mixIntoBuffer(keyWrapper, wfArray)
            return
        }

        if (generator.cancelled.get()) {
            return
        }
        if (key == null) {
            generator.onChunkProcessed()
            return
        }

        val queue = generator.pendingRequests[key]
        if (CollectionUtils2.isNotEmpty(queue)) {
            // Rechecked under the lock, since onDataReady empties the list once it has delivered
            // the data; an emptied list means a new load starts below.
            synchronized(queue!!) {
                if (CollectionUtils2.isNotEmpty(queue)) {
                    queue.add(keyWrapper)
                    return
                }
            }
        }

        generator.pendingRequests[key] = arrayListOf(keyWrapper)
        WorkerHelper.postSuspend {
            if (generator.cancelled.get()) {
                generator.onChunkProcessed()
                return@postSuspend
            }
            val cachedFile = generator.getCachedFile(keyWrapper)
            generator.onDataReady(key, cachedFile?.let { runCatching { it.readBytes() }.getOrNull() })
        }
    }
}
