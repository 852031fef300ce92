/*
 * Produces the log line naming updateScrollingProgrammatically with the given scrolling value.
 */
package app.reader

// Log message for updateScrollingProgrammatically
internal class ScrollingLogLambda(val scrolling: Boolean) : Function0<Any> {
    override fun invoke(): Any {
        return "updateScrollingProgrammatically($scrolling)"
    }
}
