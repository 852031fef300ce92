/*
 * run calls the store's load directly on whatever thread invokes it, writing the value for url as
 * clz into the caller's PendingValue.
 */
package diskcache

import app.data.subscribe.PendingValue

internal class GetDataSourceCoroutine(
    private val client: DiskLruCacheClient,
    private val url: String,
    private val clz: Class<Any>,
    private val dataSource: PendingValue<Any>,
) {

    fun run() {
        client.cacheManager.load(url, clz, dataSource)
    }
}
