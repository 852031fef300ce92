/*
 * Receives the upload's HTTP outcome and reports exactly one Result per call to the optional
 * callback. A network failure, an empty body, unparseable JSON and an unsuccessful API response
 * each become a failed Result with a message, logged under the uploader's tag. On success the
 * Result carries path "api", the remote path as its url and the token item's domainName in its
 * mimeType field. OkHttp runs these methods on its own background thread.
 */
package app.upload

import app.diagnostics2.DebugLog
import com.alibaba.fastjson.JSON
import app.download.DownloadManager2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.util2.ApiRequests
import java.io.File
import java.io.IOException

class UploadCallback(
    private val uploader: MultipartFileUploader,
    private val callback: DownloadManager2.Callback?,
    private val file: File
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        reportError("onFailure -> $e")
    }

    override fun onResponse(call: Call, response: Response) {
        // string() reads the whole body and closes it, so the body can be read only once.
        val content = response.body?.string()
        if (content == null) {
            reportError("empty response body")
        } else {
            val parsed: UploadResponse? =
                try {
                    JSON.parseObject(content, UploadResponse::class.java)
                } catch (e: Exception) {
                    reportError("parse response exception -> $e")
                    // Returning here keeps a parse failure from falling through to the success
                    // check and reporting a second Result.
                    return
                }

            if (ApiRequests.isSuccessResponse(parsed)) {
                val uploadResult =
                    DownloadManager2.Result(true).apply {
                        this.path = "api"
                        val remoteParams = uploader.remoteParams
                        this.url = remoteParams.remotePath
                        this.mimeType = remoteParams.tokenItem.domainName
                    }
                callback?.onResult(uploadResult)
            } else {
                reportError("upload result error message -> ${ApiRequests.getMessage(parsed)}")
            }
        }
    }

    private fun reportError(msg: String) {
        DebugLog.d(uploader.tag) { "upload $file onError: $msg" }
        // Every failure becomes Result(false) with msg as its message; if the callback is null,
        // the failure is only logged.
        callback?.onResult(DownloadManager2.Result(false).apply { message = msg })
    }
}
