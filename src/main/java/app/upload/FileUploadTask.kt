/*
 * Runs the upload of one file for a key. uploadFileByQiniu takes a Qiniu token from the per-task
 * TokenCache, or fetches one when it is missing or expired by suspending on an API request that
 * TokenCallback resumes. It then builds a remote path and uploads with QiniuUploader, falling back
 * to MultipartFileUploader on failure. Results reach the shared listener, which marks the task
 * finished and passes each result and progress update to the registered listeners on the main
 * thread. It also stores successful uploads in FileUploadDB, and CacheHitAction can replay them
 * from there.
 */
package app.upload

import android.text.TextUtils
import app.diagnostics2.DebugLog
import app.error.ActionWorker
import app.download.DownloadManager2
import app.util2.ApiRequests
import app.util2.DeviceInfo2
import app.util2.PrefsUtil
import handler.WorkerHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.file.uploader.dao.FileUploadDB
import tokenresponse.TokenResponse
import tokenresponse.TokenResponse.TokenData
import tokenresponse.UploadCounter
import uploadcache.FileUploadEntry
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 封装了一个文件的上传逻辑
 * 上传过程中所有的参数信息都放在这里
 */
class FileUploadTask(val key: String) {
    // cache 存放单独的 qiniu 当前项目的 token 信息
    private val cache = TokenCache()

    // 用户监听上传状态的接口 会在主线程内抛出通知
    val listeners = mutableListOf<DownloadManager2.Callback>()

    /**
     * 是否已经收到过上传结果
     */
    val isFinished = AtomicBoolean(false)

    /**
     * Shared callback for every upload of this key. It sets isFinished, forwards each result and
     * progress to all listeners on the main thread, and writes successful results to the upload
     * cache.
     */
    val listener = object : DownloadManager2.Callback {
        // Any result sets isFinished, whether it failed or succeeded. A result is stored only when
        // it succeeded and has a non-empty url.
        override fun onResult(result: DownloadManager2.Result) {
            isFinished.set(true)
            WorkerHelper.runOnMainThread { listeners.forEach { it.onResult(result) } }
            if (result.success && result.url.isNullOrEmpty().not()) {
                // 上传成功的结果写入数据库缓存
                WorkerHelper.runOrPostOnMain {
                    // The result carries the remote path in url and the token's domain in
                    // mimeType (see UploadCallback).
                    val model = FileUploadEntry()
                    model.key = key
                    model.remotePath = result.url
                    model.domainName = result.mimeType
                    // bytesTotal holds the file length when the result has passed through
                    // UploadStatsListener.
                    model.fileLength = result.bytesTotal
                    FileUploadDB.getSharedDao().insert(model)
                    DebugLog.d("FileUploadTask") { "insertToDb($model)" }
                }
            }
        }

        override fun onProgress(progress: Double, totalBytes: Long) {
            WorkerHelper.runOnMainThread { listeners.forEach { it.onProgress(progress, totalBytes) } }
        }
    }
    val holder by lazy { ParamsHolder() }

    /**
     * Starts the upload of [params] on the network worker; every listener of this task gets the
     * result.
     */
    fun upload(params: DownloadManager2.Params) {
        // Unlike RealUploadAction.execute, this reports no FileUploadStart event. It only launches
        // the upload on the network worker with the shared listener.
        ActionWorker.obtain(ActionWorker.WorkerType.NetWork).launch { uploadFileByQiniu(params, listener) }
    }

    fun addListener(listener: DownloadManager2.Callback?) {
        // Null listeners are ignored. A listener that is added twice is notified twice.
        listener ?: return
        listeners.add(listener)
    }

    suspend fun uploadFileByQiniu(params: DownloadManager2.Params, listener: DownloadManager2.Callback?) {
        val title = params.title
        // A null title becomes the cache key "null-bucket-key". The bucket query parameter below
        // is sent only for a non-empty title.
        val bucket = title ?: "null-bucket-key" // bucket == title
        val prefix = params.key

        // 尝试获得上传的token
        var tokenData: TokenData? = null
        val tokenc = cache.entries[bucket]
        // A cached token is used only while the current time is before its stored deadline. A
        // missing or expired entry is removed and fetched again.
        if (tokenc?.first != null && System.currentTimeMillis() < tokenc.second) {
            tokenData = tokenc.first
        }
        if (tokenData == null) {
            // 之前没有请求到一个有效的token所以需要重新请求TOKEN
            cache.entries.remove(bucket)
            tokenData = suspendCancellableCoroutine { continuation ->
                val getParams: MutableMap<String, String?> = HashMap()
                if (!TextUtils.isEmpty(title)) {
                    getParams["bucket"] = title
                }
                ApiRequests.requestDispatch(
                    "GET",
                    "/api/common/qiniuToken",
                    getParams,
                    null,
                    TokenCallback(cache, bucket, continuation),
                    TokenResponse::class.java,
                    false
                )
            }
        }
        // Without a token no upload starts, and the caller's listener gets one failed result with
        // the message "token is null".
        if (tokenData == null) {
            // 响应的token信息是空的
            if (listener != null) {
                val result = DownloadManager2.Result(false)
                result.message = "token is null"
                listener.onResult(result)
            }
            return
        }
        // 从请求获得的结果中 拿去到了我们需要的 token

        val id = UploadCounter.counter

        // 生成远程文件路径
        val input = params.extension
        // Normalizes the extension: "jpg" becomes ".jpg", and ".png" stays as it is.
        val ext = if (input.startsWith(".")) {
            input
        } else {
            ".$input"
        }
        val userId = PrefsUtil.getLong3("USER_ID")
        // Logged-in users (USER_ID above 0) are keyed by their id. Other users are keyed by the
        // first 8 characters of the UDID, which must be at least that long or substring throws.
        val userIndex = if (userId > 0L) {
            userId.toString()
        } else {
            DeviceInfo2.getUdid().substring(0, 8)
        }
        val remotePath =
            "$prefix/$userIndex/" + (System.currentTimeMillis() + id.getAndIncrement() % 128) + ext

        // 组装这一次上传需要用到的信息
        val remoteParams = RemoteParams(remotePath, tokenData)

        val uploader: DownloadManager2 = QiniuUploader(remoteParams)
        // The Qiniu upload runs first. On failure, the same params and remote path are tried once
        // more as a multipart upload, and that attempt's result is final whether it succeeds or
        // not. Progress from both attempts goes to the listener.
        uploader.upload(params, object : DownloadManager2.Callback {
            override fun onResult(result: DownloadManager2.Result) {
                if (result.success) {
                    listener?.onResult(result)
                } else {
                    // 失败后改用表单上传
                    val uploader: DownloadManager2 = MultipartFileUploader(remoteParams)
                    uploader.upload(params, object : DownloadManager2.Callback {
                        override fun onResult(result: DownloadManager2.Result) {
                            listener?.onResult(result)
                        }

                        override fun onProgress(progress: Double, totalBytes: Long) {
                            listener?.onProgress(progress, totalBytes)
                        }
                    })
                }
            }

            override fun onProgress(progress: Double, totalBytes: Long) {
                listener?.onProgress(progress, totalBytes)
            }

        })


    }

    class ParamsHolder {
        var params: DownloadManager2.Params? = null
    }

    override fun toString(): String {
        return "$key"
    }
}
