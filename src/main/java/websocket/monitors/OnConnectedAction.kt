/*
 * On connect, stamps the connect time and bumps failedCount, which starts at -1, so the first
 * connect makes it 0. It then restarts the timer from zero and sends the status without clearing
 * the bundle.
 */
package websocket.monitors

import live.connection.Timing

class OnConnectedAction(private val reporter:ConnectionReporter, private val status:Int):(Boolean)->Unit {
    override fun invoke(p1: Boolean) {
        reporter.lastConnectTime = System.currentTimeMillis()
        reporter.failedCount++
        val timeCorrector = reporter.timeCorrector
        timeCorrector.startTime = 0L
        timeCorrector.lastUpdateTime = 0L
        timeCorrector.pauseTime = 0L
        timeCorrector.durationMs = 0L
        timeCorrector.recordStart()
        reporter.params.putLong("server_time", System.currentTimeMillis()+Timing.serverNow)
        reporter.report(status, false)
    }
}
