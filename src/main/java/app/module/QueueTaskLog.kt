/*
 * Builds a log line of a job's modules joined with commas, plus a session id; a null job prints as
 * "null".
 */
package app.module

import com.google.android.play.core.splitinstall.SplitInstallSessionState

internal class QueueTaskLog(private val findTask: RetryMonitor?, val state: SplitInstallSessionState) : () -> String {
    override fun invoke(): String =
        "add ${findTask?.getModules()?.joinToString()} to waitingTaskQueue ${state.sessionId()}"
}
