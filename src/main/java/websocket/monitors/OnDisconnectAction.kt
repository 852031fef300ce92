/*
 * Sends the status. If pauseTime is set, durationMs first becomes the time since it: paused at
 * 1000 with the clock now at 4000 gives 3000.
 */
package websocket.monitors

class OnDisconnectAction(private val reporter:ConnectionReporter, private val status:Int):(Boolean)->Unit {
    override fun invoke(p1: Boolean) {
        val pauseTime = reporter.timeCorrector.pauseTime
        if (pauseTime > 0) {
            reporter.timeCorrector.durationMs = System.currentTimeMillis() - pauseTime
        }
        reporter.report(status)
    }
}
