/*
 * When invoked, produces a log line with ContinuousReadTracker's milliseconds since first launch.
 */
package app.diagnostics2

object DurationLogger : Function0<String> {

    override fun invoke(): String {
        return "durationAfterActive: ${ContinuousReadTracker.sinceFirstLaunch}"
    }
}
