/*
 * Builds a log message containing the new cache JSON when invoked.
 */
package app.util2

import com.alibaba.fastjson.JSONObject

class NewSpCacheLog(private val newCache: JSONObject) : () -> String {
    override fun invoke(): String = "new sp cache: $newCache"
}
