package websocket.subscriber

import app.common.SocketConnection
import proto.`Connect$Message` as Message
import proto.`Connect$Output` as Output

/**
 * Called by WsMessageDispatcher with parsed payloads: onAck for type 3, onMessage for type 4.
 */
interface WsBizHandler {
    fun onMessage(webSocket: SocketConnection, output: Output, message: Message)
    fun onAck(webSocket: SocketConnection, output: Output, message: Message)
    fun name(): String
}
