package websocket.subscriber

import app.callback4.ResultCallback
import model.ServerListModel
import okhttp3.Request
import okhttp3.WebSocketListener

/**
 * Runs when the reconnect delay has passed: opens the socket to the chosen node on the session's
 * client, and the listener hears open, messages, failure and close. A node without a URL is
 * skipped.
 */
internal class DelayConnectAction(
    private val session: WsSessionManager,
    private val node: ServerListModel.ServerNode,
    private val listener: WebSocketListener
) : ResultCallback<Boolean> {
    override fun onResult(result: Boolean) {
        val url = node.wssUrl ?: return
        session.wsClient.client.newWebSocket(Request.Builder().url(url).build(), listener)
    }
}
