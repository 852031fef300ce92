/*
 * Caches string responses under a key built from user id, current language, path and
 * JSON-serialized params. share checks the in-memory map first, then, on the main thread, the
 * shared StringStore hook, then optionally a bundled asset file, and passes null when nothing is
 * found. report saves non-empty results to the hook and optionally to memory; reset clears only
 * memory. The listener is always invoked through runOnMainThread.
 */
package ads.cache

import androidx.lifecycle.MiscUtils
import app.core2.UserManager
import app.diskcache.StringStore
import app.util2.AppHelper
import app.util2.LanguageManager
import com.alibaba.fastjson.JSON
import handler.WorkerHelper

class JsonCache : SdkBridge {
    /**
     * Unbounded, and entries persist until reset; there is no per-entry expiry.
     */
    val memory: MutableMap<String, String> = LinkedHashMap()

    override fun share(
        path: String,
        useAssets: Boolean,
        params: Map<String, String>?,
        resultReceivedListener: SdkBridge.ResultListener?
    ) {
        val callbackInMainThread = true
        val callback: (String?)->Unit = { value ->
            if(callbackInMainThread) {
                WorkerHelper.runOnMainThread {resultReceivedListener?.onValue(value)}
            } else {
                resultReceivedListener?.onValue(value)
            }
        }
        // A memory hit returns at once, without posting to the main thread.
        memory[buildUrl(path, params)]?.let {callback(it); return}
        WorkerHelper.runOrPostOnMain {
            hook?.get(buildUrl(path, params))?.let {callback(it); return@runOrPostOnMain}
            if(useAssets) {
                // Example: path "/a/b" with language "en" gives "caches/a-b-en.json"; substring(1)
                // assumes path is non-empty.
                val assetPath = "caches/${path.substring(1).replace('/', '-')}-${LanguageManager.getCurrentLanguage()}.json"
                val json = MiscUtils.readAssetText(AppHelper.getApplication(), assetPath)
                // Missing or empty asset text is reported as null.
                if (!json.isNullOrEmpty()) callback(json) else callback(null)
            } else {
                callback(null)
            }
        }
    }

    override fun report(
        path: String?,
        params: Map<String, String>?,
        result: String?,
        cacheInMemory: Boolean
    ) {
        // Null or empty results and null paths are not cached.
        result ?: return
        if(result.isEmpty()) return
        path ?: return
        if(cacheInMemory) memory[buildUrl(path, params)] = result
        WorkerHelper.runOrPostOnMain {
            when(hook) {
                null-> { /** do nothing **/ }
                else-> hook?.put(buildUrl(path, params), result)
            }
        }
    }

    override fun reset() {
        memory.clear()
    }

    /**
     * Example: user "42", language "en", path "/x", params {"a":"1"} gives cache:42en/x{"a":"1"}.
     */
    override fun buildUrl(path: String, params: Map<String, String>?): String {
        //add userId to url-path, if language changed, no more cache share between each language
        return "cache:${UserManager.getUserId()}${LanguageManager.getCurrentLanguage()}${path}${if (params == null) "" else JSON.toJSONString(params)}"
    }

    companion object {
        @JvmField
        var hook: StringStore? = null
    }
}
