/*
 * Builds a log text with the milliseconds since startTick, computed when it is invoked.
 */
package ads.h5

internal class LoadWaitLog(private val url: String, private val startTick: Long) : () -> Any? {
    override fun invoke(): Any? {
        return "loadUrl $url: wait(" + (System.currentTimeMillis() - startTick) + "ms)"
    }
}
