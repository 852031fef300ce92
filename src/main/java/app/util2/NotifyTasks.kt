/*
 * Calls every callback in DeferredDeepLink.tasks, in list order, with the url.
 */
package app.util2

class NotifyTasks(private val url: String) : () -> Unit {
    override fun invoke() {
        DeferredDeepLink.tasks.forEach {
            it(url)
        }
    }
}
