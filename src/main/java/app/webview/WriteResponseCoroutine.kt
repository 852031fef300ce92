/*
 * Copies a node's downloaded file into its output stream on a coroutine, either in one read or in
 * 4096-byte chunks, and then closes both streams. A watchdog child closes the streams after 2
 * seconds if they are still open. A compare-and-set flag guards the shared close step, so the
 * streams are closed at most once, whichever path reaches it first.
 */
package app.webview

import app.common.CommonUtils
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun CoroutineScope.writeResponseCoroutine(node: WebFileInterceptor.DownloadNode) = launch {
    var input: FileInputStream? = null
    // The first caller of closeResources sets this flag, and later calls do nothing.
    val closed = AtomicBoolean(false)
    val closeResources = {
        if (closed.compareAndSet(false, true)) {
            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                @Suppress("all")
                node.output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    try {

        // Close the streams if writing has not finished within 2 seconds
        launch(Dispatchers.IO) {
            // This is a child of the outer launch, so the returned job completes only after this
            // delay ends, even when copying finished sooner.
            delay(2000)
            if (!closed.get()) {
                closeResources()
                LogWriteTimeout(node)
            }
        }

        input = FileInputStream(node.targetFile)
        if (WebFileInterceptor.readWholeFile) {
            val bytes = input.readBytes()
            @Suppress("all")
            node.output?.write(bytes)
            @Suppress("all")
            node.output?.flush()
        } else {
            val buffer = ByteArray(4096)
            var length = input.read(buffer)
            // read returns -1 at end of file, which ends the loop.
            while (length > 0) {
                @Suppress("all")
                node.output?.write(buffer, 0, length)
                @Suppress("all")
                node.output?.flush()
                length = input.read(buffer)
            }
        }
    } catch (e: Throwable) {
        LogWriteFailed(node, e)
    } finally {
        closeResources()
    }
}
