/*
 * Formats the raw result JSON, or null, as a log message when invoked.
 */
package app.adh5

import com.alibaba.fastjson.JSONObject
import kotlin.jvm.internal.Lambda

class ResultLog(private val json: JSONObject?) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "result: $json"
    }
}
