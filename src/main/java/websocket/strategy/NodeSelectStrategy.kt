/*
 * Picks a server node. With a pinger, the list becomes the pinger's result, given maxConnectCount
 * and the model. Without one, the model's list is used as given. Either way the first entry is
 * returned.
 */
package websocket.strategy

import model.ServerListModel
import websocket.monitors.ServerPinger

class NodeSelectStrategy {

    private var pinger:ServerPinger? = null

    constructor()
    constructor(pinger: ServerPinger?){
        this.pinger = pinger
    }

    /**
     * 自动选择节点链接
     */
    suspend fun calculateNetNode(data: ServerListModel, first: ServerListModel.ServerNode): ServerListModel.ServerNode {
        var serverList: List<ServerListModel.ServerNode> = data.data
        val p = pinger
        if (p != null) {
            val max = data.maxConnectCount
            // Only reached when the secondary constructor got a non-null pinger.
            serverList = p.pingServers(max, data)
        }
        val regionLog = {
            "calculateNetNode， region is ${first.region}"
        }
        // Throws IndexOutOfBoundsException on an empty list; the first parameter does not change
        // which node is returned.
        return serverList[0]
    }
}
