package app.contentdetail.viewmodel

/**
 * Debug log text for a detail-page task that is asked to start while it is still running.
 */
class TaskLoadingMessage(private val task: String) : () -> String {
    override fun invoke(): String = "task $task is already running"
}
