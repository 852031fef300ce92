/*
 * Receives OkHttp WebSocket callbacks and forwards each one to the session's subscribers through
 * the dispatcher. It keeps the session's socket reference in step with the link: set on open,
 * cleared on close and failure, so queued sends stop once the link is gone. Open also records the
 * route and the server clock offset, and a close carrying the live-line error calls start on the
 * subscribers again.
 */
package live.websocket

import com.google.protobuf.InvalidProtocolBufferException
import live.connection.ConnectError
import live.connection.Timing
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import proto.`Connect$Output`

class ClientSocketListener(private val client: WebSocketClient) : WebSocketListener() {
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        client.getSession().run {

            this.webSocket = null
            { "onClosed" }
            this.getDispatcher().dispatch {
                it.close()
            }
            val closedLog = { "onClosed : code is $code,reason is $reason" }

            // Both the code and the reason text must match the ConnectLiveLine error; any other
            // close leaves the subscribers stopped.
            if (code == ConnectError.ConnectLiveLine.errorCode && ConnectError.ConnectLiveLine.errorMsg == reason) {
                client.registerListener()
            }
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        client.getSession().run {
            { "onClosing ${reason}${code}" }
            this.getDispatcher().dispatch {
                it.onClosed(code, reason)
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        client.getSession().run {
            val msg = t.toString()
            this.webSocket = null
            { "onFailure ${msg}$" }
            this.getDispatcher().dispatch {
                it.onFailure(this@ClientSocketListener, msg)
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // A parse failure is swallowed and the message is not dispatched.
        var output:`Connect$Output`?=null
        try {
            output = `Connect$Output`.parseFrom(bytes.toByteArray())
        } catch (e: InvalidProtocolBufferException) {
        }
        if (output == null) return
        client.getSession().run {
            this.getDispatcher().dispatch { handler ->
                handler.onConnectOutput(webSocket,output)
            }
        }
    }


    override fun onOpen(webSocket: WebSocket, response: Response) {
        // A missing Timestamp header falls back to local time, giving an offset of 0, and a
        // non-numeric one makes toLong throw. With header 1000 and local 1200, serverNow is -200.
        val now=response.headers["Timestamp"]?.toLong()?:System.currentTimeMillis()
        val wsRoute = response.headers["x-ws-route"]
        // True only when the header is exactly "live"; an absent header gives false.
        client.isLiveRoute.set("live" == wsRoute)
        // 服务端时间与本地时间的差值
        Timing.serverNow = now - System.currentTimeMillis()
        val mapValue = mutableMapOf<String, String>()
        // Without the header, subscribers receive an empty map.
        wsRoute?.apply {
            mapValue["ws_route_type"] = wsRoute
        }
        client.getSession().run {
            // Stored before dispatch so subscribers reacting to onOpen can already send through
            // the session.
            this.webSocket = webSocket
            { "onOpen" }
            getDispatcher().dispatch {
                it.onOpen(webSocket, now, mapValue)
            }
        }

    }


}
