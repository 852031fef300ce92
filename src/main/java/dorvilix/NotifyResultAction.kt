/*
 * Passes the task's result to its listener and, only for an episode collection, marks the event as
 * a success and sends it.
 */
package dorvilix

import app.content2.ContentChecks
import app.content2.ReaderDetail

class NotifyResultAction(
    private val task: DorviLixTask,
    private val value: ReaderDetail?
) : () -> Unit {

    override fun invoke() {
        task.loadListener?.invoke(value)
        if (value != null && ContentChecks.isEpisodeCollection(value)) {
            task.bundle.putBoolean("is_success", true)
            task.sendEvent()
        }
    }
}
