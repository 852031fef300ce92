/*
 * Returns a log line containing the cached JSON object, rendered through its toString at invoke
 * time.
 */
package app.util2

import com.alibaba.fastjson.JSONObject

/**
 * 缓存对象日志记录
 * 生成缓存对象的日志文本
 *
 * @property cacheObject 缓存的JSON对象
 */
class LogCacheObject(private val cacheObject: JSONObject) : Function0<Any> {
    override fun invoke(): Any {
        return "cacheObject: $cacheObject"
    }
}
