/*
 * Serializes a model to JSON and stores it under the key prepare reads, doing nothing when caching
 * is disabled.
 */
package emoji

import app.util2.logDebug
import com.alibaba.fastjson.JSON

suspend fun saveModelCoroutine(result: EmojiModel){

    logDebug { "save emoji $result" }
    EmojiHelper.cacheStore?.let {
        val json = JSON.toJSONString(result)
        it.saveValue("EmojiDownloadCompleted", json, false)
    }
}
