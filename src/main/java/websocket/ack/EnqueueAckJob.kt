/*
 * Inserts a node into MessageAckHandler's ack queue, keeping the order given by isBefore and
 * skipping any requestId already present. An expired node met at the head or during the walk is
 * cut off, along with everything after it. The callback runs only when the node was actually
 * inserted.
 */
package websocket.ack

object EnqueueAckJob {
    internal fun enqueueAckMessage(msg: QueueNode, callback: () -> Unit) {
        var shouldInsertToAckQueue = false
        val queue = MessageAckHandler.ackQueue
        if (queue.isExpired(queue.head)) queue.head = null
        val cur = queue.head
        // msg goes in front of the first node for which isBefore(node, msg) holds;
        // nothing is inserted if its requestId is already queued
        run insert@{
            // Checking the head first catches a duplicate at the front even when the queue isn't
            // ascending.
            if (msg.requestId == cur?.requestId) return@insert
            if (queue.ascending) {
                var duplicateNode = queue.head
                while (duplicateNode != null) {
                    if (msg.requestId == duplicateNode.requestId) return@insert
                    duplicateNode = duplicateNode.next
                }
            }
            // Example with ascending set: for queue 9,7,3 and msg 5, isBefore(9,5) and
            // isBefore(7,5) are false and isBefore(3,5) is true, so msg lands between 7 and 3,
            // giving 9,7,5,3. An empty queue, or a head that already satisfies isBefore, makes msg
            // the new head.
            if (cur != null && !queue.isBefore(cur, msg)) {
                var prevNode: QueueNode = cur
                while (true) {
                    var nextNode = prevNode.next
                    if (queue.isExpired(nextNode)) nextNode = null
                    if (msg.requestId == nextNode?.requestId) return@insert
                    if (nextNode == null || queue.isBefore(nextNode, msg)) {
                        prevNode.next = msg
                        msg.next = nextNode
                        break
                    }
                    prevNode = nextNode
                }
            } else {
                queue.head = msg
                msg.next = cur
            }
            shouldInsertToAckQueue = true
        }
        if (shouldInsertToAckQueue) {
            EnqueueAckLogMessage(msg)
            callback()
        }
    }

    internal class EnqueueAckLogMessage(private val msg: QueueNode) : () -> String {
        override fun invoke(): String {
            return "enqueueAckMessage ${msg.requestId}, time is ${msg.timestamp}"
        }
    }

}
