/*
 * Gives the app one shared, lazily created CacheAccess whose get, put and remove forward to a
 * swappable MediaCallback store, which defaults to the preferences-backed one. When cache is null,
 * get still answers its listener with null, while put and remove do nothing.
 */
package app.cache4

class CacheAccess {

    // The app's own store, in the application's preferences.
    @JvmField
    var cache: MediaCallback? = PreferencesMediaCache()

    companion object CacheUtils {
        private val lazyInstance = lazy { CacheAccess() }

        @JvmStatic
        fun isSuccess(map: Map<*, *>?): Boolean {
            return "success" == map?.get("result")
        }

        @JvmStatic
        fun getInstance() = lazyInstance.value
    }

    fun get(key: String, listener: MediaCallback.ResultCallback) {
        val cache = cache
         if (cache != null) {
            cache.downloadFile(key,listener)
        } else {
             listener.onResult(null)
        }
    }

    fun remove(key: String, listener: MediaCallback.ResultCallback?) {
        cache?.uploadFile(key,listener)
    }

    fun put(key: String, value: String, listener: MediaCallback.ResultCallback?) {
        cache?.saveFile(key,value,listener)
    }


}
