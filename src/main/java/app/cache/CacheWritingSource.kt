package app.cache

import okhttp3.internal.discard
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Source
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Copies every byte read from source into cacheSink. closed ensures that the sink is closed or the
 * write cancelled only once.
 */
internal class CacheWritingSource constructor(
    private val source: BufferedSource, // Source being read.
    private val canceler: Canceler, // To cancel on unrecoverable error.
    private val cacheSink: BufferedSink // Sink that receives a copy of everything read.
) : Source {

    var closed = false

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        val read = try {
            source.read(sink, byteCount)
        } catch (e: IOException) {
            // Reading the source failed, so the cache write is aborted.
            if (!closed) {
                closed = true
                canceler.cancel()
            }
            throw e
        }

        if (read == -1L) {
            // This happens after the source stream is exhausted.
            if (!closed) {
                closed = true
                cacheSink.close()
            }
            return -1L
        }

        // Otherwise a segment has been read. Copy it to the cache.
        val offset = sink.size - read
        sink.copyTo(cacheSink.buffer(), offset, read)
        // Only full segments are written, so the cache buffer never holds the whole body.
        cacheSink.emitCompleteSegments()

        return read
    }

    @Throws(IOException::class)
    override fun close() {
        // Tries to read the rest within 100 ms so the cached copy completes. If it can't, the
        // write is cancelled rather than left partial.
        if (!closed &&
            !this.discard(
                100,
                TimeUnit.MILLISECONDS
            )
        ) {
            closed = true
            canceler.cancel()
        }
        source.close()
    }

    override fun timeout() = source.timeout()
}
