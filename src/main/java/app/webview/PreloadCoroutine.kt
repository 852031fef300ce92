/*
 * Pops pending URLs from the front of the list while holding the queue's lock. It starts one
 * download per unseen cache key, recording the key first so later duplicates are skipped. It
 * returns when the list is empty or the guarded pop yields null.
 */
package app.webview

import app.util2.SafeExecutor
import download4.FileDownloadManager
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.preloadCoroutine(requestQueue: PreloadQueue) {
    while (true) {
        val url = synchronized(requestQueue) {
            if (requestQueue.pendingUrls.isEmpty()) {
                // This non-local return ends the whole function, not just the lock block.
                return
            }
            SafeExecutor.runSafelyForResult("WebFilePreloader.popUrl") { requestQueue.pendingUrls.removeAt(0) }
        } ?: return
        val key = WebFileInterceptor.toCacheKey(url)
        if (!requestQueue.downloadedFiles.containsKey(key)) {
            requestQueue.downloadedFiles[key] = url
            LogPreloading(url)
            FileDownloadManager.download(url, key, null)
        } else {
            LogAlreadyDownloading(url, requestQueue, key)
        }
    }
}
