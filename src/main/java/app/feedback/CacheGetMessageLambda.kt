/*
 * Builds a log message naming a cached holder, evaluated only when invoked.
 */
package app.feedback

class CacheGetMessageLambda(private val cached: BaseNovelHolder<*>) : () -> String {
    override fun invoke(): String = "get cached -> $cached"
}
