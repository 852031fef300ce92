/*
 * Holds the shared ack queue, with ascending order and expiry on, and its worker.
 */
package websocket.ack

import app.error.ActionWorker

internal object MessageAckHandler {
    val ackQueue = MessageQueue2(ascending = true, dropExpired = true)
    var scheduler: ActionWorker = ActionWorker.obtain()
}
