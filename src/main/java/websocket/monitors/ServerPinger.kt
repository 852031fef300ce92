/*
 * Suspending contract that takes an amount and a server list and returns server nodes.
 */
package websocket.monitors

import model.ServerListModel
import model.ServerListModel.ServerNode

interface ServerPinger {
    suspend fun pingServers(amount: Int, sl: ServerListModel):List<ServerNode>
}
