/*
 * Shared preload state: a start flag, the URLs awaiting download, and the cache keys already
 * requested, each mapped to its URL.
 */
package app.webview

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class PreloadQueue {
    val started = AtomicBoolean(false)
    val pendingUrls = mutableListOf<String>()
    val downloadedFiles = ConcurrentHashMap<String, Any>()
}
