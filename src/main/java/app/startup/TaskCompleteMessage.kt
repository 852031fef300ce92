/*
 * Formats a completion message from the TaskField's data-class text.
 */
package app.startup

class TaskCompleteMessage(private val field: TaskMonitor.TaskField) : Function0<String> {
    override fun invoke(): String {
        return "onTaskComplete($field)"
    }
}
