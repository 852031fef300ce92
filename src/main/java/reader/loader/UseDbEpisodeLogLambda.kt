/*
 * Lazily builds a log line naming the request params and the cached episode row used.
 */
package reader.loader

import app.cache2.CachedEpisode
import kotlin.jvm.internal.Lambda

class UseDbEpisodeLogLambda(private val params: Map<String, String>, private val dbModel: CachedEpisode) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any = "use db episode for ($params): $dbModel"
}
