/*
 * On success, marks the pause time and stores the elapsed time since start, then copies any extra
 * params into the bundle. It sends interval and failed_count, resets both to -1, and clears the
 * bundle.
 */
package websocket.monitors

class OnSuccessAction(private val reporter: ConnectionReporter, private val params: Map<String,String>?, private val status: Int, private val serverTime: Long):(Boolean)->Unit{
    override fun invoke(p1: Boolean) {
        reporter.timeCorrector.pauseTime = System.currentTimeMillis()
        reporter.timeCorrector.lastUpdateTime = System.currentTimeMillis() - reporter.timeCorrector.startTime
        params?.forEach { entry -> reporter.params.putString(entry.key,entry.value) }

        // Example: with pendingInterval 0, lastConnectTime 1000 and the clock now at 1500,
        // interval is 500.
        reporter.pendingInterval = System.currentTimeMillis() + reporter.pendingInterval - reporter.lastConnectTime
        reporter.params.putLong("interval", reporter.pendingInterval)
        reporter.params.putInt("failed_count", reporter.failedCount)
        reporter.failedCount = -1
        reporter.pendingInterval = -1
        reporter.report(status, true)
    }
}
