/*
 * Lazily formats a log line naming the server node being connected to.
 */
package websocket.subscriber

import model.ServerListModel.ServerNode

class ServerNodeLogMessage(private val server: ServerNode) : () -> String {

    override fun invoke(): String {
        return "链接节点 $server"
    }

}
