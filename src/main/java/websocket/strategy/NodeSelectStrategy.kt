package websocket.strategy

import app.model.DraftRepository
import websocket.monitors.ServerPinger

class NodeSelectStrategy {

    private var pinger:ServerPinger? = null

    /**
     * Without a pinger, the servers are used in the order received.
     */
    constructor()
    constructor(pinger: ServerPinger?){
        this.pinger = pinger
    }

    /**
     * 自动选择节点链接
     */
    suspend fun calculateNetNode(repository: DraftRepository, data: DraftRepository.AdBean): DraftRepository.ServerNode {
        var serverList = data.servers
        val p = pinger
        if (p != null) {
            val max = repository.maxConnectCount
            // The pinger's result replaces the received list.
            serverList = p.pingServers(max, data)
        }
        val regionLog = {
            "calculateNetNode， region is ${data.region}"
        }
        // An empty list throws IndexOutOfBoundsException here.
        return serverList[0]
    }
}
