/*
 * Persists the loader's cache list as one JSON string under its cache key, and removes the key
 * instead when the list is empty.
 */
package app.splash

import com.alibaba.fastjson.JSON
import app.util2.PrefsUtil

@Suppress("FunctionName")
internal fun SaveCacheCoroutine() {
    if (SplashItemLoader.cacheList.isEmpty()) {
        PrefsUtil.remove(SplashItemLoader.cacheKey)
        return
    }
    // The serialized string is logged through SaveCacheLog before it is written.
    val s = JSON.toJSONString(SplashItemLoader.cacheList)
    app.diagnostics2.DebugLog.i("SplashItemLoader", SaveCacheLog(s))
    PrefsUtil.putString(SplashItemLoader.cacheKey, s)
}

class SaveCacheLog(private val data: String) : Function0<String> {
    override fun invoke(): String {
        return "saveCache($data)"
    }

}
