/*
 * Builds the text "prefetch <url>" for a prefetch that has just started.
 */
package reader.imageprefetch

import kotlin.jvm.internal.Lambda

internal class PrefetchStartLog(private val url: String) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any = "prefetch $url"
}
