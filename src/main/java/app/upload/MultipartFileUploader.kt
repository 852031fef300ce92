/*
 * Uploads one local file as a multipart form to /api/common/uploadImage through the shared API
 * client. upload builds a request with an image part and a key field taken from
 * remoteParams.remotePath, then enqueues it without waiting. UploadCallback turns the response
 * into a DownloadManager2.Result. cancel, setResultListener and release do nothing, so an enqueued
 * upload cannot be stopped through this class.
 */
package app.upload

import debug.ApiHttpClients
import app.download.DownloadManager2
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ads.cache.ApiRequestBuilder
import java.net.URLEncoder

class MultipartFileUploader(val remoteParams: RemoteParams) : DownloadManager2 {
    override fun cancel(params: DownloadManager2.Params) {}

    /**
     * Labels the debug log lines that UploadCallback writes.
     */
    val tag: String = "ApiFileUploader"

    override fun upload(params: DownloadManager2.Params, callback: DownloadManager2.Callback?) {
        // The caller's callback is wrapped in an UploadStatsListener, and that wrapper, not the
        // raw callback, is what UploadCallback reports to.
        val tracingListener = UploadStatsListener(params, callback, true)
        val file = params.file
        // The filename is the URL-encoded absolute path, so /sdcard/a b.jpg is sent as
        // %2Fsdcard%2Fa+b.jpg; enqueue returns at once and the result arrives later on the
        // client's thread.
        ApiHttpClients.getClient()
            .newCall(
                ApiRequestBuilder()
                    .apply { setPath("/api/common/uploadImage") }
                    .post(
                        MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            // The image part carries its own disposition with the file size appended.
                            .addPart(
                                headersOf(
                                    "Content-Disposition",
                                    "form-data; name=\"image\";filename=\"${URLEncoder.encode(file.absolutePath)}\";filesize=${file.length()}"
                                ),
                                file.asRequestBody(
                                    "application/octet-stream".toMediaType()
                                )
                            )
                            .addFormDataPart("key", remoteParams.remotePath)
                            .build()
                    )
                    .build()
            )
            .enqueue(UploadCallback(this, tracingListener, file))
    }

    /**
     * Cancelling, result listeners and release have no work to do for this uploader.
     */
    override fun setResultListener(listener: (String) -> Unit) {}

    override fun release() {}
}
