/*
 * Receives one encoded image from Fresco's pipeline, writes its bytes to a file in the draft
 * directory, and resumes the suspended coroutine with the outcome. handleMediaItems creates it
 * inside suspendCancellableCoroutine and subscribes it on the caller thread. A failure or an empty
 * result resumes with false. A finished copy resumes with whether the file exists and switches the
 * chat message's imageFilePath to it.
 */
package app.contribution.role

import app.comic.model.ChatMessage
import app.diagnostics2.safeResume
import app.util2.FileUtils
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import kotlinx.coroutines.CancellableContinuation
import com.facebook.common.internal.Closeables
import java.io.File
import java.io.FileOutputStream

class FrescoImageSubscriber(
    private val cacheDirPath: String,
    private val cacheFile: File,
    private val owner: BeldaVikMediaAdapter,
    private val mediaItem: ChatMessage,
    private val continuation: CancellableContinuation<Boolean>,
) :
    BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
    /**
     * The file is not touched, and the caller drops the item because the result is false.
     */
    override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
        continuation.safeResume(false)
    }

    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer>>) {
        val imageRef = dataSource.result
        val imageBuffer = imageRef?.get()
        // With no buffer there is nothing to write, but the reference is still closed before
        // resuming with false.
        if (imageBuffer == null) {
            CloseableReference.closeSafely(imageRef)
            continuation.safeResume(false)
            return
        }

        var inputStream: PooledByteBufferInputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = PooledByteBufferInputStream(imageBuffer)
            // The draft directory may not exist yet, since this path runs only when the draft copy
            // is missing.
            FileUtils.getOrCreateDir(cacheDirPath)
            outputStream = FileOutputStream(cacheFile)
            val buf = ByteArray(1024)
            while (true) {
                val read = inputStream.read(buf)
                // A read of 0 or -1 ends the loop once the buffer is drained.
                if (read <= 0) {
                    break
                }
                outputStream.write(buf, 0, read)
            }
            Closeables.closeQuietly(inputStream)
            Closeables.close(outputStream, true)

            FrescoCopyLogMessage(cacheFile)
            mediaItem.imageFilePath = cacheFile.absolutePath
            continuation.safeResume(cacheFile.isFile)
        } catch (e: Throwable) {
            FrescoFetchErrorLogMessage(e)
            continuation.safeResume(false)
        } finally {
            Closeables.closeQuietly(inputStream)
            Closeables.close(outputStream, true)
            CloseableReference.closeSafely(imageRef)
        }
    }
}
