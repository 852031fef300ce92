/*
 * Reads the pending job queue when invoked, so the line shows the queue's contents at that moment.
 */
package app.module

internal object NewTaskTriggerLog : () -> String {
    override fun invoke(): String = "pollNewJob start with: ${ModuleInstaller.pendingJobs}"
}
