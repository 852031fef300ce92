/*
 * Builds log text with the success count and the monitor's restMonitorTimes, which is read only
 * when the function is invoked.
 */
package app.merge

private class ContinuousSuccessMessage(private val successTimes: Int, private val monitor: NetworkMonitor) : () -> Any {
    override fun invoke(): Any {
        return "not monitor again as ContinuousSuccess $successTimes, restMonitorTimes ${monitor.restMonitorTimes}"
    }

}
