/*
 * When invoked, loads the cached post string from preferences and parses it as TopicCache. The
 * callback gets the result only if it belongs to topicId, and gets null otherwise.
 */
package app.postcache

import app.callback4.ResultCallback
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import com.alibaba.fastjson.JSON

class PostCacheLoader(
    private val callback: ResultCallback<TopicCache?>?,
    private val topicId: Int
) : Function0<Unit> {

    override fun invoke() {
        // One key holds a single cache for every topic, so a read can find another topic's post.
        val cacheJsonStr = PrefsUtil.getString4("spKeyForPostCache")
        val cacheData = if (!cacheJsonStr.isNullOrEmpty()) {
            SafeExecutor.runSafely("parse-post-cache") {
                JSON.parseObject(cacheJsonStr, TopicCache::class.java)
            }
        } else {
            null
        }
        // 如果解析失败或不匹配，返回null
        val result = cacheData?.takeIf { it.topicId == topicId }
        callback?.onResult(result)
    }
}
