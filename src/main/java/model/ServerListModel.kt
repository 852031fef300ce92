package model

import app.callbacks3.BaseResponse
import app.model.PingStats
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * The websocket edge servers, as /api/v2/websocket/nodes/list returns them, with the region the
 * server puts this client in.
 */
class ServerListModel : BaseResponse() {
    @JSONField(name = "data")
    var data: MutableList<ServerNode> = ArrayList()

    @JSONField(name = "current_region")
    var currentRegion: String? = null

    /** How many connections a node is measured against when it is pinged. */
    @JSONField(name = "max_connect_count")
    var maxConnectCount: Int = 0

    @JSONField(name = "need_report")
    var needReport: Boolean = false

    @JSONField(name = "has_live_special_line")
    var hasLiveSpecialLine: Boolean = false

    class ServerNode : Serializable {
        @JSONField(name = "wss_url")
        var wssUrl: String? = null

        @JSONField(name = "ip")
        var ip: String? = null

        @JSONField(name = "region")
        var region: String? = null

        @JSONField(name = "connect_count")
        var connectCount: Int = 0

        @JSONField(name = "status")
        var status: Int = 0

        /** Set by the pinger; not part of the response. */
        @Transient
        @JSONField(serialize = false, deserialize = false)
        var netScore: PingStats? = null

        /** The address the client connects to: wssUrl, or ip when there is none. */
        fun path(): String = if (wssUrl.isNullOrEmpty()) ip ?: "" else wssUrl!!

        override fun toString(): String = "ServerNode(${path()}, region=$region, status=$status)"
    }
}
