/*
 * Uploads a file to Qiniu at the remote path, using the token from RemoteParams. upload first
 * tries the default manager and wraps the caller's listener in ZoneRetryListener, which may call
 * uploadWithZone again with the token's zone. Each attempt gets its own UploadStatsListener, so
 * each attempt reports its own Child event.
 */
package app.upload

import app.callback2.MetricsUploadHandler
import app.download.DownloadManager2
import app.util2.AppHelper
import app.util2.ConfigUtil
import com.qiniu.android.common.Zone
import com.qiniu.android.storage.UploadOptions
import tokenresponse.QiniuManagers

/**
 * 七牛文件上传实现
 */
class QiniuUploader(val params: RemoteParams) : DownloadManager2 {

    companion object {
        /**
         * Read once from config. Any non-zero value turns off the zone retry in ZoneRetryListener.
         */
        val onlyAutoZone = lazy {
            ConfigUtil.getInt(
                AppHelper.getApplication(),
                "upload.only_auto_zone",
            ) != 0
        }
    }

    override fun upload(params: DownloadManager2.Params, listener: DownloadManager2.Callback?) {
        // 先用默认区域上传，失败后按 token 中的区域重试
        uploadWithZone(null, params, ZoneRetryListener(listener, this, params))
    }

    override fun cancel(params: DownloadManager2.Params) {

    }

    override fun release() {

    }

    override fun setResultListener(listener: (String) -> Unit) {
    }

    // zone 为空时使用默认的上传管理器
    fun uploadWithZone(zone: Zone?, params: DownloadManager2.Params, listener: DownloadManager2.Callback?) {
        val finalListener = UploadStatsListener(params, listener, true)

        // 要上传的文件实例
        val file = params.file
        // 文件大小
        val size = file.length()
        val op = UploadOptions(emptyMap(), null, false, UploadProgressForwarder(finalListener, size), null)
        val manager = if (zone == null) {
            QiniuManagers.defaultManager.value
        } else {
            // One manager per zone is created on first use and reused after that.
            QiniuManagers.managers.getOrPut(zone) {
                QiniuManagers.createUploadManager(zone)
            }
        }
        // The file comes from the Params argument, while the path and token come from this
        // uploader's RemoteParams.
        manager.put(file, this.params.remotePath, this.params.tokenItem.token, MetricsUploadHandler(this, finalListener, zone), op)
    }

    class ZoneResultMessage(val zone: Zone?, val result: DownloadManager2.Result) : () -> String {
        override fun invoke(): String {
            return "uploadWithZone($zone) result: $result, msg: ${result.message}"
        }
    }
}
