/*
 * Defines the hooks a connection subscriber can override for socket lifecycle, connect output,
 * inbound messages and network changes. Every hook does nothing by default except onOpen, which
 * stores the opened socket for subclasses to use.
 */
package websocket.subscriber

import android.net.NetworkInfo
import okhttp3.WebSocketListener as ConnectionListener
import okhttp3.WebSocket as WebSocketConnection
import proto.`Connect$Input`
import proto.`Connect$Output`

/**
 * 连接状态处理者。处理连接状态的变化。
 */
abstract class BaseSubscriber {

    /**
     * Stays null until the base onOpen runs, so a subclass that overrides onOpen without calling
     * super leaves it unset.
     */
    protected var webSocket: WebSocketConnection? = null

    open fun start(listener: ConnectionListener) = Unit

    open fun onOpen(webSocket: WebSocketConnection, connectTime: Long?, headers: Map<String, String>?) {
        this.webSocket = webSocket
    }

    open fun onConnectOutput(webSocket: WebSocketConnection, output: `Connect$Output`) = Unit

    open fun close() = Unit

    open fun onClosed(code: Int, reason: String?) = Unit

    open fun onFailure(listener: ConnectionListener, errorMsg: String?) = Unit

    open fun handleInput(message: `Connect$Input`) = Unit

    open fun onNetworkChanged(networkInfo: NetworkInfo?, available: Boolean, shouldCancel:Boolean) = Unit

}
