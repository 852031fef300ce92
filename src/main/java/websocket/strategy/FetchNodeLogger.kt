/*
 * A function object that always returns a fixed node-fetch log message.
 */
package websocket.strategy

object FetchNodeLogger : () -> String {
    override fun invoke(): String {
        return "获取节点数据, selectNode"
    }
}
