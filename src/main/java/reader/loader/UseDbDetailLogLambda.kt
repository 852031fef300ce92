/*
 * Lazily builds a log line with the request params and the database detail serialized to JSON
 * through fastjson.
 */
package reader.loader

import app.fiction.model.FictionDetailResponse
import com.alibaba.fastjson.JSON
import kotlin.jvm.internal.Lambda

class UseDbDetailLogLambda(private val params: Map<String, String>, private val dbModel: FictionDetailResponse) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any = "use db detail(${params}): ${JSON.toJSONString(dbModel)}"
}
