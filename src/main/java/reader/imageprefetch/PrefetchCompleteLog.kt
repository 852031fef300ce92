/*
 * Builds the text "complete <url>" for a prefetch whose image reached the disk cache.
 */
package reader.imageprefetch

import kotlin.jvm.internal.Lambda

internal class PrefetchCompleteLog(private val url: String) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any = "complete $url"
}
