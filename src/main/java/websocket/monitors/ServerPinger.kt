package websocket.monitors

import app.model.ServerModel.ServerList
import app.model.ServerModel.ServerNode

/**
 * Measures the servers of a list and returns the nodes to use.
 */
interface ServerPinger {
    suspend fun pingServers(amount: Int, sl: ServerList):List<ServerNode>
}
