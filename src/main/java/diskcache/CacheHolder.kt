/*
 * Holds one process-wide LRU cache of responses keyed by string.
 */
package diskcache

import android.util.LruCache
import app.callbacks3.BaseResponse

internal class CacheHolder {
    companion object {
        val cache = LruSizeCache()
    }

    /**
     * sizeOf keeps LruCache's default of one unit per entry, so the limit of 20 means at most 20
     * responses.
     */
    class LruSizeCache() : LruCache<String, BaseResponse>(20) {
        override fun sizeOf(key: String, value: BaseResponse): Int {
            return super.sizeOf(key, value)
        }
    }

}
