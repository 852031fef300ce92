/*
 * Message that records a report key together with its text.
 */
package debug

class ReportMessage(
        private val key: String,
        private val msg: String
) : () -> Any {

    override fun invoke() = "report($key, $msg)"
}
