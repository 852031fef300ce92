/*
 * Builds Qiniu upload managers that retry up to three times and record resumable-upload progress
 * in a cache directory. recorderDir prefers the external cache when storage is mounted or
 * built-in, else the internal cache. defaultManager holds a zone-less manager, and managers maps
 * zones to managers.
 */
package tokenresponse

import android.os.Environment
import app.error.ErrorMessage
import app.util2.AppHelper
import com.qiniu.android.common.Zone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.persistent.FileRecorder
import com.qiniu.android.storage.UploadManager
import java.io.IOException

object QiniuManagers {

    /**
     * Uses 60-second response and connect timeouts.
     */
    fun createUploadManager(zone: Zone?): UploadManager {
        val builder = Configuration.Builder()
            .responseTimeout(60)
            .connectTimeout(60)
            .retryMax(3)

        // A null zone leaves the builder's default zone in place.
        zone?.let {
            builder.zone(it)
        }

        try {
            //配置本地断点上传日志记录文件(建议使用)
            builder.recorder(
                FileRecorder(
                    recorderDir
                )
            )
        } catch (e: IOException) {
            // The manager is still built when the recorder fails, just without resumable records.
            ErrorMessage(e, null)
        }

        return UploadManager(builder.build())
    }

    val managers = mutableMapOf<Zone, UploadManager>()

    /**
     * A Lazy object rather than a delegate, so callers read defaultManager.value and the first
     * read builds it.
     */
    val defaultManager = lazy { createUploadManager(null) }

    private val recorderDir by lazy {
        //如果用存储卡就用存储卡 否则才用内部存储
        val useExternal = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() ||
                !Environment.isExternalStorageRemovable()
        var cache = if (useExternal) AppHelper.getApplication()
            .externalCacheDir?.path else null
        // externalCacheDir may be null; for example, an unmounted removable card falls back to the
        // internal cacheDir.
        cache = cache ?: AppHelper.getApplication().cacheDir.path
        cache
    }

    init {
        val builder = Configuration.Builder()
            .responseTimeout(15)
            .connectTimeout(15)
            .retryMax(3)
        try {
            builder.recorder(FileRecorder(recorderDir))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
