/*
 * Deduplicates concurrent downloads per URL. download() collects listeners under one URL key and
 * starts a single FileDownloader2, whose DispatchingListener fans results out to them.
 * downloadToFile() lets suspending callers share one Deferred per URL. Both return an already
 * existing file without downloading. The object itself is the lock for edits to the listener map.
 */
package download4

import download4.FileDownloader2.DownloadListener
import handler.WorkerHelper
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object FileDownloadManager {
  private val listeners = ConcurrentHashMap<String, MutableList<DownloadListener?>>()
  private val downloads = ConcurrentHashMap<String, Deferred<File?>>()

  fun download(url: String, path: String?, listener: DownloadListener?) {
    val file = findExistingFile(url, path)
    if (file != null) {
      listener?.onComplete(file)
      return
    }

    // Only the first caller for a URL creates the list and starts the download; later callers just
    // append their listener.
    var start = false
    synchronized(this) {
      var listenerList = listeners[url]
      if (listenerList == null) {
        listenerList = ArrayList()
        start = true
        listeners[url] = listenerList
      }

      listenerList.add(listener)
    }

    if (start) {
      WorkerHelper.postSuspend {
        FileDownloader2(url, DispatchingListener(url, path), path)
          .download()
      }
    }
  }

  suspend fun downloadToFile(url: String, path: String?): File? {
    // Message for the download log; it is built but never logged.
    val logMessage = { "download $url to $path" }
    val downloadResult = synchronized(this) {
      val file = findExistingFile(url, path)
      if (file != null && file.isFile) {
        return file
      }

      // Concurrent callers for the same URL await the same Deferred, so the download runs once.
      var deferred = downloads[url]
      if (deferred == null) {
        deferred = GlobalScope.async {
          FileDownloader2(url, null, path)
            .download()
        }
        downloads[url] = deferred
      }
      deferred
    }

    try {
      return downloadResult.await()
    } finally {
      // Two-argument remove drops the entry only if it is still this Deferred, leaving a newer one
      // for the same URL in place.
      downloads.remove(url, downloadResult)
    }
  }

  /**
   * With a path, the file must be a regular file at that path; without one, the downloader's cache
   * file for the URL counts if it exists.
   */
  fun findExistingFile(url: String, path: String?): File? {
    if (path != null) {
      val targetFile = File(path)
      if (targetFile.isFile) {
        return targetFile
      }
    } else {
      val cacheFileFor = FileDownloader2.cacheFileFor(url)
      if (cacheFileFor.exists()) {
        return cacheFileFor
      }
    }

    return null
  }

  class DispatchingListener(
    private val url: String,
    private val path: String?
  ) : DownloadListener {
    override fun onError(message: String) {
      takeListeners().forEach { listener ->
        listener?.onError(message)
      }
    }

    override fun onComplete(file: File) {
      var result = file
      var moved = true
      // Moves the file when the download landed away from the requested path; if the move fails,
      // every listener gets "cp failed".
      if (path != null && file.absolutePath != path) {
        result = File(path)
        moved = FileDownloader2.moveFile(file, result)
      }

      takeListeners().forEach { listener ->
        if (moved) {
          listener?.onComplete(result)
        } else {
          listener?.onError("cp failed")
        }
      }
    }

    override fun onProgress(current: Long, total: Long) {
      notifyListeners { listener ->
        listener?.onProgress(current, total)
      }
    }

    private fun notifyListeners(block: (DownloadListener?) -> Unit) {
      // Copies the list under the lock and calls listeners outside it, so callbacks run without
      // holding the lock.
      synchronized(FileDownloadManager) { listeners[url]?.toList() }?.forEach { lst ->
        block(lst)
      }
    }

    private fun takeListeners(): List<DownloadListener?> =
      synchronized(FileDownloadManager) {
        // Removing the list ends this round: a later download() for the URL starts a fresh
        // download.
        listeners[url].orEmpty().also { removeListeners() }
      }

    private fun removeListeners() {
      synchronized(FileDownloadManager) {
        listeners.remove(url)
      }
    }
  }
}
