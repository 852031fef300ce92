/*
 * Fixed log message for pollNewJob finding no pending job to start.
 */
package app.module

internal object QueueEmptyLog : () -> String {
    override fun invoke(): String = "pollNewJob waitingTaskQueue isEmpty"
}
