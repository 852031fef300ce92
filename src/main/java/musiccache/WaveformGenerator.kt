/*
 * Builds one mixed audio track from many short sample chunks. Each request's decoded 16-bit
 * samples are scaled and added at its position into one of two int buffers. A countdown of
 * outstanding chunks drives progress callbacks and a delayed flush. The summed buffers are then
 * written as little-endian 16-bit data, converted, and reported with their duration. Decoded
 * samples are shared across instances through an LRU cache keyed by file path, while requests for
 * a file still loading wait in pendingRequests.
 */
package musiccache

import android.util.LruCache
import app.startup3.ComposeMusicCache
import app.startup3.WavConverter
import app.util2.AppHelper
import app.util2.FileUtils
import app.util2.PrefsUtil
import audio.instrument.MusicInstrumentUtil
import download3.DownloadManager2.DownloadListener
import handler.MainThread
import mobi.renvitec.community.audio.composer.bean.ComposeMusic
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.absoluteValue

class WaveformGenerator(val musicFile: File, var listener: DownloadListener?) {

    /**
     * Maps a file path to the requests waiting for its samples; onDataReady mixes that list and
     * then clears it.
     */
    val pendingRequests = HashMap<String, ArrayList<RecordViewModel>>()

    val outputFile = ComposeMusicCache.getOutputFile(musicFile)
    var composeMusic: ComposeMusic? = null
    lateinit var tune: String
    var totalCount: Int = 0
    var chunkLength: Int = 0
    var retryDelay: Long = 200

    var primaryBuffer: IntArray = IntArray(0)
    var secondaryBuffer = IntArray(0)

    val sampleRate: Int = 16000
    /**
     * Starts at zero, so it must be set to the chunk total before work begins; otherwise the first
     * chunk takes it negative and triggers a write.
     */
    var pendingCount = AtomicInteger()

    val useDualBuffers: Boolean = true

    val cancelled = AtomicBoolean()

    /** Set by the task that runs this generator, so it is started once. */
    val started = AtomicBoolean()

    val flushTask = Runnable { writeWavFile() }

    fun onChunkProcessed() {

        val remaining = pendingCount.decrementAndGet()

        // With five or fewer chunks left, each call pushes the flush back 5 seconds, so the file
        // is still written if the last chunks never report; with 3 of 10 left, progress reads 7 of
        // 10.
        if (remaining <= 5) {
            MainThread.mainHandler.removeCallbacks(flushTask)
            MainThread.mainHandler.postDelayed(flushTask, 5000)
        }

        if (remaining <= 0) {
            writeWavFile()
        } else {
            listener?.onProgress(musicFile.name, totalCount - remaining, totalCount)
        }
    }

    fun mixIntoBuffer(request: RecordViewModel, samples: IntArray) {
        if (!useDualBuffers) {
            synchronized(primaryBuffer) {
                mixSamples(request, samples, primaryBuffer)
            }
            return
        }

        // Splitting the lock over two arrays lets two threads mix at once; writeWavFile sums them
        // back together.
        if (AppHelper.random.nextBoolean()) {
            synchronized(primaryBuffer) {
                mixSamples(request, samples, primaryBuffer)
            }
        } else {
            synchronized(secondaryBuffer) {
                mixSamples(request, samples, secondaryBuffer)
            }
        }
    }

    fun mixSamples(
        request: RecordViewModel,
        samples: IntArray,
        target: IntArray
    ) {
        // A cancelled generator mixes nothing and does not count the chunk.
        if (cancelled.get()) {
            return
        }
        // Start position in samples: with chunkLength 4000, index 3 and offset 0 this is 12000;
        // samples past the buffer end are dropped.
        val offset = request.index * chunkLength + (chunkLength * request.offset).toInt()
        for ((i, v) in samples.withIndex()) {
            val targetIndex = i + offset
            if (targetIndex < target.size) {
                target[targetIndex] += (v * request.playKey.weight).toInt()
            }
        }
        onChunkProcessed()
    }

    fun getCachedFile(keyWrapper: RecordViewModel): File? {
        val type = keyWrapper.playKey.type
        // tune is lateinit, so reading it before assignment throws; a missing type, tune or key
        // gives null.
        val currentTune = tune
        val file = MusicInstrumentUtil.resourceCache[type]?.get(currentTune)?.get(keyWrapper.key)

        return file
    }

    fun onDataReady(key: String, bs: ByteArray?) {
        // Missing bytes still count as one chunk, so the countdown can reach zero.
        if (null == bs) {
            onChunkProcessed()
            return
        }

        val samples = IntArray(bs.size / 2)
        for (j in samples.indices) {
            // Decodes each byte pair as a signed little-endian value: 0x00 then 0x80 gives 0x8000,
            // which toShort turns into -32768; an odd trailing byte is ignored.
            samples[j] = ((bs[j * 2].toInt() and 0xFF) or (bs[j * 2 + 1].toInt() and 0xFF shl 8)).toShort().toInt()
        }
        waveCache.put(key, samples)

        val queue = pendingRequests[key]
        if (queue.isNullOrEmpty()) {
            return
        }

        // WaveformLoadAction adds to this list under the same lock, so a request is either mixed
        // here or finds the list already emptied.
        synchronized(queue) {
            queue.forEach {
                mixIntoBuffer(it, samples)
            }
            queue.clear()
        }
    }

    fun writeWavFile() {
        MainThread.mainHandler.removeCallbacks(flushTask)
        try {
            FileUtils.deletePathIfExists(outputFile.absolutePath)
            val stream = FileOutputStream(outputFile)
            val data = ByteArray(primaryBuffer.size * 2)

            for (i in primaryBuffer.indices) {
                // Takes 80% of both buffers and clamps to ±32767, so 30000 + 20000 gives 40000,
                // written as 32767; a shorter secondaryBuffer throws, which the catch turns into
                // no output.
                var sample = (primaryBuffer[i] + secondaryBuffer[i]) * 8 / 10

                if (sample.absoluteValue > Short.MAX_VALUE) {
                    sample = if (sample > 0) {
                        Short.MAX_VALUE.toInt()
                    } else {
                        -Short.MAX_VALUE.toInt()
                    }
                }

                // little-endian 16-bit sample
                val value = sample.toShort()
                val bytes = byteArrayOf(0, 0)
                bytes[0] = (value.toInt() and 0xff).toByte()
                bytes[1] = ((value.toInt() and 0xff00) shr 8).toByte()
                data[i * 2] = bytes[0]
                data[i * 2 + 1] = bytes[1]
            }

            stream.use {
                it.write(data)
                it.flush()
            }
        } catch (e: Exception) {
            // a failed write skips the conversion and the callback
            return
        }
        WavConverter.convertToWav(outputFile.absolutePath, "${outputFile.absolutePath}.wav")

        // Milliseconds: 320000 entries give 320000 * 1000 / 2 / 16000 = 10000, stored under the
        // output path.
        val duration = primaryBuffer.size.toLong() * 1000 / 2 / sampleRate
        PrefsUtil.putLong(outputFile.absolutePath, duration)

        listener?.onFileReady(outputFile, duration)
    }

    /**
     * Sized by element count, so the limit is 20971520 ints across all entries; an empty array
     * falls back to LruCache's default size.
     */
    class WaveCache : LruCache<String, IntArray>(20 * 1024 * 1024) {
        override fun sizeOf(key: String?, value: IntArray?): Int {
            return value?.takeIf(IntArray::isNotEmpty)?.size ?: super.sizeOf(key, value)
        }
    }


    companion object {
        /**
         * Shared by every generator, so a file decoded once is reused by later ones.
         */
        val waveCache = WaveCache()
    }
}
