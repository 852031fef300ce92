/*
 * Removes the first node whose requestId matches from MessageHandler's send queue by relinking
 * around it, then runs the optional callback whether or not a match was found.
 */
package websocket.ack

internal object ReceiveAckJob {
    fun receiveMessageAck(requestId: String, callback: (() -> Unit)?) {
        requestId.let {
            val queue = MessageHandler.queue
            queue.head?.let(fun(head) {
                if (it != head.requestId) {
                    var cur = head
                    var next = cur.next
                    while (next != null) {
                        if (it == next.requestId) {
                            cur.next = next.next
                            // This return leaves only the anonymous function, so the callback
                            // below still runs.
                            return
                        } else {
                            cur = next
                        }
                        next = cur.next
                    }
                } else {
                    queue.head = head.next
                }
            })
        }
        callback?.invoke()
    }
}
