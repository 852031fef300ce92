/*
 * Holds the head of a singly linked QueueNode list and the ordering and expiry rules that callers
 * apply; it does no linking itself.
 */
package websocket.ack

internal class MessageQueue2(
    var ascending: Boolean = false,
    var dropExpired: Boolean = false,
    var timeoutMillis: Int = 12000
) {
    var head: QueueNode? = null
    /**
     * Expiry needs both flags set, so with the defaults it is always false.
     */
    fun isExpired(msg: QueueNode?): Boolean = dropExpired
            && ascending
            && msg != null
            && System.currentTimeMillis() - msg.timestamp >= timeoutMillis

    fun isBefore(o1: QueueNode, o2: QueueNode): Boolean = if (ascending) {
        o1.timestamp <= o2.timestamp
    } else {
        o1.timestamp > o2.timestamp
    }
}
