/*
 * Builds a lazy log line for a load that runs at once.
 */
package pelvavex

class IntervalLoadLogger(
    private val canShowAfter: Long,
    private val owner: AdPreloadController
) : () -> String
    {
        override fun invoke(): String =
            "interval($canShowAfter - ${owner.intervalSeconds}) <= 0, load immediately"
    }
