/*
 * Puts the stored error code into the reporter's bundle without sending anything.
 */
package websocket.monitors

class ErrorCodeAction(private val reporter:ConnectionReporter, private val code:Int):(Boolean)->Unit {
    override fun invoke(p1: Boolean) {
        reporter.params.putInt("error_code", code)
    }
}
