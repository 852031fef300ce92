/*
 * Builds the log message warmup(url) for the given url.
 */
package app.util2

class WarmupLog(private val url: String) : () -> String {
    override fun invoke(): String = "warmup($url)"
}
