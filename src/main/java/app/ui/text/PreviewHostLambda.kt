package app.ui.text

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument function that always throws, naming the content type in its message.
 */
class PreviewHostLambda(val contentType: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        throw RuntimeException("getPreviewContributionEpisodeHost $contentType")
    }
}
