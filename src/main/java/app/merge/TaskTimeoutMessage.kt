/*
 * Log text for a task timeout that quotes the failedTimes count.
 */
package app.merge

private class TaskTimeoutMessage(private val failedTimes: Int) : () -> Any {
    override fun invoke(): Any {
        return "onTaskTimeout $failedTimes "
    }

}
