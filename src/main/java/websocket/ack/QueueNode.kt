/*
 * Linked-list node with a request id, a millisecond timestamp that defaults to creation time, and
 * an input payload.
 */
package websocket.ack

import proto.`Connect$Input`

internal class QueueNode(
    var requestId: String = "",
    var timestamp: Long = System.currentTimeMillis(),
    input: `Connect$Input`? = null
) {
    var next: QueueNode? = null
    var input: `Connect$Input`? = input
}
