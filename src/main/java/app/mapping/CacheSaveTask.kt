package app.mapping

import app.mapping.CommonMappingUrlHelper.LanguageCache
import com.alibaba.fastjson.JSON

internal class CacheSaveTask(
    private val languageCache: LanguageCache,
    private val source: Int,
    private val response: MappingResponse,
) : () -> Unit {
    override fun invoke() {
        // The key uses the language of the cache the request was sent for, not the current one.
        val key = languageCache.cacheKey(source)
        val json = JSON.toJSONString(response)
        languageCache.cache.saveValue(key, json)
    }
}
