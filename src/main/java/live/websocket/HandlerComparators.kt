package live.websocket

import model.ServerListModel.ServerNode

/**
 * Orders of the server nodes that the client picks from.
 */
object HandlerComparators {

    /**
     * Measured nodes first; among them lower ping level, then lower loss level, then the higher
     * connect-rate score wins.
     */
    val defaultComparator: Comparator<ServerNode> = compareBy(
        { it.netScore == null },
        { it.netScore?.getPingQualityLevel() },
        { it.netScore?.getLossQualityLevel() },
        { -(it.netScore?.getConnectRateScore() ?: 0f) },
    )
}
