/*
 * Called with whether a permission was granted. On denial it answers the page with status "-1". On
 * a grant it starts downloading the url to a local path derived from the url, unless the shared
 * DownloadState shows a download is already running.
 */
package app.jsbridge2

import app.buffer.CollectionUtils2
import handler.WorkerHelper
import app.util3.SvgaPaths
import com.alibaba.fastjson.JSONObject
import download4.FileDownloadManager

internal class PermissionResultHandler(private val jsCallback: JsCallback?, private val downloadState: DownloadState,
                                       private val url: String) : (Boolean) -> Unit {
    override fun invoke(hasPermission: Boolean) {
        if (!hasPermission) {
            jsCallback?.let {
                val result = JSONObject()
                result["message"] = "permission denied"
                result["status"] = "-1"
                it.send(result)
            }
        } else {
            WorkerHelper.runOrPostOnMain {
                // The check and the set both happen on the main thread. While a download is
                // running, a new request is dropped and the page gets no reply.
                if (!downloadState.downloading) {
                    var fileName : String = getTargetFile(url)
                    downloadState.downloading = true
                    FileDownloadManager.download(url, fileName, DownloadProgressCallback(downloadState, jsCallback))
                }
            }
        }
    }

    private fun getTargetFile(url: String): String {
        val urlPath = getUrlPath(url)
        val pathKey: String = CollectionUtils2.md5(urlPath)
        var fileName: String = SvgaPaths.getWebFilePath(pathKey)
        val lastSegment = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val dotPos: Int = lastSegment.lastIndexOf('.')
        // An extension needs a non-leading dot with at least two characters after it: "a.ts" keeps
        // ".ts", while "a.m" and ".mp4" get no suffix.
        if (dotPos > 0 && dotPos < lastSegment.length - 2) {
            val suffix = lastSegment.substring(dotPos)
            fileName += suffix
        }
        {"getTargetFile($url) = $fileName"}
        return fileName
    }
    private fun getUrlPath(url: String): String {
        // In an absolute url the first '/' comes right after the scheme, so the result keeps
        // "//host/..." along with any query.
        val slashPos = url.indexOf('/')
        return if (slashPos >= 0) url.substring(slashPos) else url
    }
}
