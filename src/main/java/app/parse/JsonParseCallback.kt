/*
 * Parses a JSON string into the given class and passes the object to onSuccess, or wraps any parse
 * exception in a ParseErrorInfo for onError.
 */
package app.parse

import app.callbacks3.BaseResponse
import com.alibaba.fastjson.JSON

class JsonParseCallback(private val clazz: Class<Any>, private val result: PartnerDataCache.ResultCallbacks<Any>) :
    (Any?) -> Unit {
    override fun invoke(jsonString: Any?) {
        // This cast is outside the try, so a non-string argument throws instead of reaching
        // onError.
        jsonString as String
        try {
            // 成功：字段映射
            @Suppress("UNCHECKED_CAST")
            val data = JSON.parseObject<BaseResponse>(jsonString, clazz as Class<BaseResponse>)
            result.onSuccess?.invoke(data)
        } catch (e: Exception) {
            // 异常：错误回调
            val onError = result.onError
            onError?.invoke(PartnerDataCache.ParseErrorInfo("json parse error: ${e.message}"))
        }
    }
}
