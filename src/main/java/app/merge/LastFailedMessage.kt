/*
 * Log text for skipping path's merge this time, quoting pair.second.
 */
package app.merge

class LastFailedMessage(private val pair: Pair<Int, Int>, private val path: String) : () -> Any {
    override fun invoke(): Any {
        return "last failed times ${pair.second} > 0, not merge $path for this request"
    }

}
