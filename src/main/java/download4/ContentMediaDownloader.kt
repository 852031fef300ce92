/*
 * Maps remote media URLs to files in a "content/media" folder under the app's files directory and
 * starts downloads into those files on a worker through FileDownloadManager. getCacheFile names
 * each file from the MD5 of the URL plus its extension and memoizes the result in fileCache. Both
 * download methods and resolveLocalUrl use it, so one URL keeps one path.
 */
package download4

import app.buffer.CollectionUtils2
import app.util2.AppHelper
import download4.FileDownloader2.DownloadListener
import handler.WorkerHelper
import java.io.File

object ContentMediaDownloader {
  private val cacheDir = File(AppHelper.getApplication().filesDir, "content/media")
  val fileCache = mutableMapOf<String, File>()

  init {
    if (!cacheDir.exists()) {
      cacheDir.mkdirs()
    }
  }

  @JvmStatic
  fun downloadUrl(url: String) {
    WorkerHelper.postSuspend {
      FileDownloadManager.downloadToFile(url, getCacheFile(url).absolutePath)
    }
  }

  @JvmStatic
  fun downloadUrl(url: String, listener: DownloadListener) {
    WorkerHelper.postSuspend {
      val path = getCacheFile(url).absolutePath
      FileDownloadManager.download(url, path, listener)
    }
  }

  fun getCacheFile(url: String): File {
    return fileCache.getOrPut(url) {
      val suffixPosition = url.lastIndexOf(".")
      val queryPosition = url.indexOf("?")
      val suffix =
        if (suffixPosition < 0) {
          ""
        } else if (queryPosition > suffixPosition) {
          url.substring(suffixPosition, queryPosition)
        } else {
          url.substring(suffixPosition)
        }

      return@getOrPut File(cacheDir, "${CollectionUtils2.md5(url)}${suffix.takeUnless { it.contains('/') } ?: ""}")
    }
  }

  @JvmStatic
  fun resolveLocalUrl(url: String?): String? {
    // A null URL is returned as null.
    if (url == null) {
      return url
    }

    // This matches both http and https; other schemes are returned unchanged.
    return if (url.startsWith("http")) {
      val cacheFile = getCacheFile(url).takeIf { it.isFile }
      return if (cacheFile != null) {
        "file://${cacheFile.absolutePath}"
      } else {
        url
      }
    } else {
      url
    }
  }
}
