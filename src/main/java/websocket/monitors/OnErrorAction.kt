/*
 * Records the error message and sends the status, which clears the bundle afterwards.
 */
package websocket.monitors

class OnErrorAction(private val reporter:ConnectionReporter, private val errorMsg:String?, private val status:Int):(Boolean)->Unit {
    override fun invoke(p1: Boolean) {
        val pendingInterval = reporter.pendingInterval
        // OnSuccessAction sets pendingInterval to -1, so after a success this step is skipped.
        // Otherwise the time since lastConnectTime is added to it.
        if (pendingInterval >= 0) {
            reporter.pendingInterval = System.currentTimeMillis() + pendingInterval - reporter.lastConnectTime
        }

        val pauseTime = reporter.timeCorrector.pauseTime
        if (pauseTime > 0) {
            reporter.timeCorrector.durationMs = System.currentTimeMillis() - pauseTime
        }
        reporter.params.putString("error_message", errorMsg)
        reporter.report(status)
    }
}
