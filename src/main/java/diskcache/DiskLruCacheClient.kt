/*
 * Adapts a DiskCacheStore to the StringStore contract, creating the store from the given config on
 * first use.
 */
package diskcache

import app.diskcache.StringStore
import app.data.subscribe.PendingValue
import diskcache2.DiskCacheStore
import diskcache2.WriteStringBlock

class DiskLruCacheClient(private val config: Logger) : StringStore {

    private val lazyCacheManager = lazy { DiskCacheStore(config) }
    internal val cacheManager: DiskCacheStore
        get() = lazyCacheManager.value

    /** The disk store behind this client, for the Java callers (cacheManager is internal). */
    fun getStore(): DiskCacheStore = cacheManager

    override fun put(url: String, obj: String) {
        // An empty key is ignored rather than written.
        if (url.isNullOrEmpty()) return

        cacheManager.edit(url, WriteStringBlock(obj))
    }

    override fun get(url: String): String? {
        // load fills this holder. If it stores nothing, get returns the initial null.
        val d = PendingValue<String>(null)
        cacheManager.load(url, String::class.java, d)
        return d.value
    }

}
