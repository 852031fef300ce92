/*
 * On a retry, stamps the connect time, zeroes the timer and restarts it, and puts the retry count
 * and interval into the bundle. It then sends status 0 but keeps the bundle, so the next report
 * carries these fields too.
 */
package websocket.monitors

import live.connection.Timing

class OnRetryAction(private val reporter:ConnectionReporter, private val retryTime:Int, private val retryInterval:Int):(Boolean)->Unit {
    override fun invoke(p1: Boolean) {
        reporter.lastConnectTime = System.currentTimeMillis()
        val timeCorrector = reporter.timeCorrector
        timeCorrector.startTime = 0L
        timeCorrector.lastUpdateTime = 0L
        timeCorrector.pauseTime = 0L
        timeCorrector.durationMs = 0L
        timeCorrector.recordStart()
        try {
            reporter.params.putLong("server_time", System.currentTimeMillis() + Timing.serverNow)
            reporter.params.putInt("retry_time", retryTime)
            reporter.params.putInt("retry_interval", retryInterval)
        } catch (e: Throwable) {
            reporter.params.putString("retry_throwable", e.toString())
        } finally {
            // Because this sits in finally, the report goes out even when a put throws.
            reporter.report(0, false)
        }
    }
}
