/*
 * Empties MessageHandler's send queue by unlinking every node and zeroing its timestamp, then runs
 * the optional callback.
 */
package websocket.ack

internal object ClearMessagesJob {
    fun clear(callback: (() -> Unit)?) {
        val queue = MessageHandler.queue
        var next: QueueNode? = null
        var cur = queue.head
        while (cur != null) {
            next = cur.next
            cur.timestamp = 0
            cur.next = null
            cur = next
        }
        queue.head?.let {
            it.timestamp = 0
            it.next = null
        }
        queue.head = null
        callback?.invoke()
    }
}
