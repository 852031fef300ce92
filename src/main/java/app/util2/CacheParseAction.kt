/*
 * Parses the cached JSON string with fastjson and stores the result in the config key store's
 * cache.
 */
package app.util2

import com.alibaba.fastjson.JSON

internal class CacheParseAction(private val store: ConfigUtil.ConfigKeyStore, private val cacheString: String) : () -> Unit {
    override fun invoke() {
        store.cache = JSON.parseObject(cacheString)
    }
}
