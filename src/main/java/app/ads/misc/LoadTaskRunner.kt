/*
 * Wraps a load task as a function object; invoking it runs the task.
 */
package app.ads.misc

class LoadTaskRunner(private val loadTask: () -> Unit) : () -> Unit {
    override fun invoke() = loadTask()
}
