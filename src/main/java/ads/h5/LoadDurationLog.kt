/*
 * Builds a log text giving a URL's load time in milliseconds.
 */
package ads.h5

internal class LoadDurationLog(
    private val url: String,
    private val duration: Long
) : () -> Any? {
    override fun invoke(): Any {
        return "loadUrl $url: $duration ms"
    }
}
