/*
 * Callbacks a subscriber implements to receive parsed Connect messages from WsMessageDispatcher,
 * together with the socket and the raw output.
 */
package websocket.subscriber

import okhttp3.WebSocket
import proto.`Connect$Message` as Message
import proto.`Connect$Output` as Output

interface WsBizHandler {
    fun onMessage(webSocket: WebSocket, output: Output, message: Message)
    fun onAck(webSocket: WebSocket, output: Output, message: Message)
    fun name(): String
}
