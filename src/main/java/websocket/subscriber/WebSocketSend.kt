package websocket.subscriber

import live.connection.ConnectMessages
import okhttp3.WebSocket
import proto.`Connect$Input`

/**
 * Sends one Connect.Input as a binary frame. Returns false when okhttp does not queue it (the
 * socket is closing or its outgoing buffer is full).
 */
fun WebSocket.sendData(input: `Connect$Input`): Boolean = send(ConnectMessages.encode(input))
