package util

/**
 * The content types that the app handles: comics, novels, videos, dialogue novels, audio and short
 * videos (1 to 6, the types ContentTypeNames names).
 */
object ContentTypeUtil {
    @JvmStatic
    fun isSupported(contentType: Int): Boolean = contentType in 1..6
}
