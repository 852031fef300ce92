/*
 * Shared ANR check state: keys registered in time and a waiting counter.
 */
package ad.monitor

import app.error.ActionWorker

object AnrMonitorState {
    var enabled = true
    var waitingCount = 0

    val blockedKeys = mutableListOf<Int>()
    val logger: ActionWorker = ActionWorker.obtain(ActionWorker.WorkerType.Event)
}
