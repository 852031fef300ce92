/*
 * Builds the log text that pairs a cache controller with the timestamped data stored for it.
 */
package ads.api

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class DataWithTimestampLog(
    private val controller: ApiDataLoader.CacheController,
    private val dataWithTimestamp: String
): Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "dataWithTimestamp for $controller: $dataWithTimestamp"
    }
}
