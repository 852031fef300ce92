package app.audio.source

import android.net.Uri
import androidx.core.util.Predicate
import okhttp3.Call as HttpCall
import okhttp3.Response as HttpResponse
import okhttp3.ResponseBody as HttpResponseBody
import okhttp3.CacheControl
import okhttp3.internal.closeQuietly
import audio.multiline.AudioMultilineDataSource
import audio.multiline.RequestModel
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Assertions
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.util.concurrent.Semaphore

/**
 * An HttpDataSource that opens through AudioMultilineDataSource failover and streams the response
 * body. Calls run open, then reads, then close.
 */
class OkHttpDataSource2(
    callFactory: HttpCall.Factory?,
    private val userAgent: String?,
    contentTypePredicate: Predicate<String?>?,
    private val listener: CacheControl?,
    private val defaultRequestProperties: HttpDataSource.RequestProperties?
) : BaseDataSource(true), HttpDataSource {

    private val callFactory: HttpCall.Factory = Assertions.checkNotNull(callFactory)

    // The predicate passed to the constructor is not kept.
    private val contentTypePredicate: Predicate<String?>? = null

    private val requestProperties: HttpDataSource.RequestProperties = HttpDataSource.RequestProperties()

    init {
        Semaphore(0)
    }

    var dataSpec: DataSpec? = null
    private var response: HttpResponse? = null
    private var responseBody: HttpResponseBody? = null
    private var inputStream: InputStream? = null
    private var opened = false

    private var bytesToSkip: Long = 0
    private var bytesToRead: Long = 0

    private var bytesSkipped: Long = 0
    private var bytesRead: Long = 0

    /**
     * Always -1, whatever code the response carried.
     */
    override fun getResponseCode(): Int {
        return -1
    }

    override fun getResponseHeaders(): Map<String, List<String>> {
        // Empty before open and after close.
        return if (response == null) emptyMap() else response!!.headers.toMultimap()
    }

    override fun getUri(): Uri? {
        return if (response == null) null else Uri.parse(response!!.request.url.toString())
    }

    override fun setRequestProperty(name: String, value: String) {
        Assertions.checkNotNull(name)
        Assertions.checkNotNull(value)
        requestProperties[name] = value
    }

    override fun clearRequestProperty(name: String) {
        Assertions.checkNotNull(name)
        requestProperties.remove(name)
    }

    override fun clearAllRequestProperties() {
        requestProperties.clear()
    }

    @Throws(HttpDataSource.HttpDataSourceException::class)
    override fun open(dataSpec: DataSpec): Long {
        // Counters reset on every open, so a reopened source starts from zero.
        this.dataSpec = dataSpec
        bytesSkipped = 0
        bytesRead = bytesSkipped

        // BaseDataSource expects transferInitializing before transferStarted for the same spec.
        transferInitializing(dataSpec)

        val dataMulti = RequestModel(dataSpec, requestProperties, userAgent, listener, defaultRequestProperties)

        // Any IOException while opening is rethrown as a TYPE_OPEN HttpDataSourceException.
        try {
            response = AudioMultilineDataSource.requestWithFailover(dataMulti)
            Assertions.checkNotNull(response)

            responseBody = Assertions.checkNotNull(response!!.body)
            inputStream = responseBody!!.byteStream()
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException.createForIOException(
                e,
                dataSpec,
                HttpDataSource.HttpDataSourceException.TYPE_OPEN
            )
        }

        inputStream = responseBody!!.byteStream()

        // If we requested a range starting from a non-zero position and received a 200 rather than a
        // 206, then the server does not support partial requests. We'll need to manually skip to the
        // requested position.
        val responseCode = response!!.code
        responseBody = Assertions.checkNotNull(response!!.body)

        // For example, position 1000 with a 200 reply skips 1000 bytes, while a 206 reply skips
        // none.
        val bytesToSkip = if (responseCode == 200 && dataSpec.position != 0L
        ) dataSpec.position else 0L

        // Determine the length of the data to be read, after skipping.
        val bytesToRead: Long = if (dataSpec.length != C.LENGTH_UNSET.toLong()) {
            // If the length parameter is set, then the amount of data remaining to be read
            // from the current position should not exceed the length specified.
            dataSpec.length
        } else {
            // For example, a Content-Length of 5000 with 1000 bytes to skip gives 4000 to read.
            val contentLength = responseBody!!.contentLength()
            if (contentLength != -1L) {
                // If the length parameter is unset, but the Content-Length header is present in the
                // response, then the amount of data to read is equal to the Content-Length header value
                // minus the number of bytes to skip.
                contentLength - bytesToSkip
            } else { // неизвестно
                // Неизвестная длина контента.
                C.LENGTH_UNSET.toLong()
            }
        }

        this.bytesToSkip = bytesToSkip
        this.bytesToRead = bytesToRead

        // close() releases the response only when this flag is set.
        opened = true

        transferStarted(dataSpec)

        // LENGTH_UNSET when neither the spec nor Content-Length gives a length.
        return bytesToRead
    }

    @Throws(HttpDataSource.HttpDataSourceException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // Skipping happens on the first read, not in open. Its IOExceptions are also rethrown as
        // TYPE_READ.
        return try {
            // skip to the requested position first
            skipBytes()

            if (length == 0) { // Нечего читать, вернуть управление.
                return 0
            }
            var readLength = length
            if (bytesToRead != C.LENGTH_UNSET.toLong()) { // Контент известной длины и еще не скачан.
                val bytesRemaining = bytesToRead - bytesRead
                if (bytesRemaining == 0L) {
                    return C.RESULT_END_OF_INPUT
                }
                // For example, 8192 requested with 100 remaining reads at most 100.
                readLength = readLength.toLong().coerceAtMost(bytesRemaining).toInt()
            }

            val read = inputStream!!.read(buffer, offset, readLength)
            // Early end of stream is an error only when a length was expected. With an unknown
            // length it means normal end of input.
            if (read == -1) {
                if (bytesToRead != C.LENGTH_UNSET.toLong()) {
                    throw EOFException()
                }
                return C.RESULT_END_OF_INPUT
            }
            bytesRead += read.toLong()
            // Only bytes that reached the caller are counted in bytesRead, while skipped bytes are
            // reported to listeners too.
            bytesTransferred(read)
            read
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException(
                e,
                Assertions.checkNotNull(dataSpec),
                HttpDataSource.HttpDataSourceException.TYPE_READ
            )
        }
    }

    @Throws(HttpDataSource.HttpDataSourceException::class)
    override fun close() {
        // Closing twice, or without a successful open, does nothing.
        if (opened) {
            opened = false
            transferEnded()

            response?.closeQuietly()
            response = null
            // Fields are cleared so getResponseHeaders and getUri report no response.
            responseBody = null
            inputStream = null
        }
    }

    // Reads and discards the bytes the server sent before the requested position.
    @Throws(IOException::class)
    private fun skipBytes() {
        // Returns at once after the first full skip, so later reads pay nothing.
        if (bytesSkipped == bytesToSkip) {
            return
        }
        while (bytesSkipped != bytesToSkip) {
            // Reads at most 4096 bytes per pass. For example, 10000 left to skip reads 4096, then
            // 4096, then 1808.
            val readLength = (bytesToSkip - bytesSkipped).coerceAtMost(skipBuffer.size.toLong()).toInt()
            val read = inputStream!!.read(skipBuffer, 0, readLength)

            // Interruption is checked after every chunk so a long skip can be abandoned.
            if (Thread.currentThread().isInterrupted) {
                throw InterruptedIOException()
            }

            // A body that ends before the requested position is an error.
            if (read == -1) {
                throw EOFException()
            }
            bytesSkipped += read.toLong()
            bytesTransferred(read)
        }
    }

    companion object {

        /**
         * Its contents are never used; it only receives discarded bytes.
         */
        private val skipBuffer = ByteArray(4096)
    }
}
