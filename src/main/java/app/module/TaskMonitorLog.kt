/*
 * Builds a log line for the job pollNewJob took off the queue, which may be null.
 */
package app.module

internal class TaskMonitorLog(private val task: RetryMonitor?) : () -> String {
    override fun invoke(): String = "pollNewJob ${task}"
}
