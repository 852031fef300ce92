/*
 * Builds the log text that marks a cache controller's cache removal.
 */
package ads.api

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class RemoveCacheLog(private val controller: ApiDataLoader.CacheController): Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "$controller removeCache"
    }
}
