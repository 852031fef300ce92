/*
 * Adds the url callback to DeferredDeepLink.tasks, where NotifyTasks later calls it.
 */
package app.util2

class TaskRegistration(private val task: (url: String) -> Unit) : () -> Unit {
    override fun invoke() {
        DeferredDeepLink.tasks.add(task)
    }
}
