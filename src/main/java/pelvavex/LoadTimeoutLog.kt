/*
 * Builds a message noting that loading the given ad bean timed out.
 */
package pelvavex

class LoadTimeoutLog(private val bean: AdBean) : () -> String {
    override fun invoke(): String {
        return "load timeout <- $bean"
    }
}
