/*
 * Builds, only when invoked, a log message giving how many invalid banners were cleared.
 */
package adcache

class ClearInvalidLog(private val diff: Int) : () -> String {
    override fun invoke(): String = "clear $diff InvalidBanner(s)"
}
