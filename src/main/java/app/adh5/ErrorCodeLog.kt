/*
 * Reads the integer error_code from the result JSON when invoked, and returns null when the JSON
 * is null.
 */
package app.adh5

import com.alibaba.fastjson.JSONObject
import kotlin.jvm.internal.Lambda

class ErrorCodeLog(private val json: JSONObject?) : Lambda<Int?>(0), Function0<Int?> {
    override fun invoke(): Int? {
        return json?.getIntValue("error_code")
    }
}
