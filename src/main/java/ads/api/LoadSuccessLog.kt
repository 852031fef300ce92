/*
 * Builds the log text that shows a load's success flag and the loader's request URL.
 */
package ads.api

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LoadSuccessLog(
    private val success: Boolean,
    private val loader: ApiDataLoader
): Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "load success(${success}) <- ${loader.requestUrl}"
    }
}
