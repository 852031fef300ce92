package app.cache4

import android.content.Context
import app.util2.AppHelper

/**
 * The key-value store behind CacheAccess (local drafts, search history, read message ids), kept
 * in the preferences of the running application (AppHelper). Answers at once: a read gives "result" "success" with the value under
 * "data", or "fail" when the key is absent; uploadFile removes a key, as CacheAccess.remove uses it.
 */
class PreferencesMediaCache : MediaCallback {
    private val prefs get() = AppHelper.getApplication().getSharedPreferences("media_cache", Context.MODE_PRIVATE)

    override fun downloadFile(url: String, callback: MediaCallback.ResultCallback?) {
        val value = prefs.getString(url, null)
        callback?.onResult(if (value == null) mapOf("result" to "fail") else mapOf("result" to "success", "data" to value))
    }

    override fun uploadFile(filePath: String, callback: MediaCallback.ResultCallback?) {
        prefs.edit().remove(filePath).apply()
        callback?.onResult(mapOf("result" to "success"))
    }

    override fun uploadFiles(filePaths: List<String>, callback: MediaCallback.ResultCallback?) {
        prefs.edit().apply { filePaths.forEach { remove(it) } }.apply()
        callback?.onResult(mapOf("result" to "success"))
    }

    override fun saveFile(filePath: String, fileType: String, callback: MediaCallback.ResultCallback?) {
        prefs.edit().putString(filePath, fileType).apply()
        callback?.onResult(mapOf("result" to "success"))
    }
}
