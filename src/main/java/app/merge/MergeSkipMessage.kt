/*
 * Log text that stops path from ever being merged again once the total failures in pair.first
 * reach state.maxRequests.
 */
package app.merge

class MergeSkipMessage(
    private val pair: Pair<Int, Int>,
    private val state: MergeState,
    private val path: String
) : () -> Any {
    override fun invoke(): Any =
        "total failed times ${pair.first} >= ${state.maxRequests}, not merge $path again"
}
