/*
 * Uploads a network-diagnose log file through DownloadManager2 and deletes the local copy once the
 * upload succeeds. The upload key is built from the package name, version, current date and user
 * id.
 */
package app.diagnose

import app.diagnostics2.DebugLog
import app.core2.UserManager
import app.download.DownloadManager2
import app.upload.Uploader
import app.util2.AppHelper
import app.util2.DateUtils2
import app.util2.FileUtils
import java.io.File
import java.util.Date

class DiagnoseLogUploader : Uploader {

    override fun upload(file_path: String?) {
        DebugLog.d("UploadWorkerManager") { "do upload $file_path" }
        // A null path returns before anything is logged elsewhere or uploaded.
        val file = File(file_path ?: return)
        // The version segment joins name and code with a dot. For example, name 1.2 with code 5
        // gives 1.2.5.
        val key = "network_diagnose/${AppHelper.getPackageName2()}/${AppHelper.getVersionName() + "." + AppHelper.getVersionCode()}/${DateUtils2.getDateFormat(AppHelper.getContext()).format(Date())}/${UserManager.getUserId()}"

        DownloadManager2.Params(file).apply {
            this.key = key
            extension = "json"
            title = "sg-feedback-logs"
        }.also {
            DownloadManager2.instance.upload(it, object : DownloadManager2.EmptyCallback() {
                override fun onResult(result: DownloadManager2.Result) {
                    // the uploaded log file is removed once the upload succeeded
                    if (result.success) {
                        FileUtils.deleteIfExists(file)
                    }
                }
            })
        }
    }
}
