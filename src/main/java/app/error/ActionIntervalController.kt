/*
 * Throttles an action to one run per interval on the default ActionWorker. Calls during an
 * interval only replace the stored action, and with trailing set the last one runs when the
 * interval ends.
 */
package app.error

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ActionIntervalController(
    val intervalMillis: Long,
    val trailing: Boolean,
) {

    private val worker = ActionWorker.obtain()
    private var pendingAction: (()->Unit)? = null
    private var executing = false

    fun tryExecute(action: ()->Unit): Job = worker.launch {
        realExecute(action)
    }

    private suspend fun realExecute(action: ()->Unit) {
        // while an interval is running only the latest action is remembered
        if (executing) {
            pendingAction = action
            return
        }

        action()
        // The flag is set after action(), so an action that throws ends the coroutine without
        // starting an interval.
        executing = true
        delay(intervalMillis)
        executing = false

        if (!trailing) return
        pendingAction?.let {
            pendingAction = null
            realExecute(it)
        }
    }

}
