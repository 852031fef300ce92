/*
 * Holds the shared send queue with default flags, so it has no expiry, plus its worker and send
 * callback.
 */
package websocket.ack

import app.error.ActionWorker

internal object MessageHandler {
    val queue = MessageQueue2()
    var scheduler: ActionWorker = ActionWorker.obtain()
    var sendCallback: ((Boolean, QueueNode) -> Unit)? = null
}
