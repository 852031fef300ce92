/*
 * Lazily builds a log line with the memory-cached detail response serialized to JSON through
 * fastjson.
 */
package reader.loader

import app.fiction.model.FictionDetailResponse
import com.alibaba.fastjson.JSON
import kotlin.jvm.internal.Lambda

class UseMemoryDetailLogLambda(private val cache: FictionDetailResponse) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any = "use memory detail: ${JSON.toJSONString(cache)}"
}
