package app.cache4

import android.content.Context

/**
 * The key-value store behind CacheAccess (local drafts, search history, read message ids), kept
 * in the app's preferences. Answers at once: a read gives "result" "success" with the value under
 * "data", or "fail" when the key is absent; uploadFile removes a key, as CacheAccess.remove uses it.
 */
class PreferencesMediaCache(context: Context) : MediaCallback {
    private val prefs = context.getSharedPreferences("media_cache", Context.MODE_PRIVATE)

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
