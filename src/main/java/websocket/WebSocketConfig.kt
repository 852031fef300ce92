/*
 * Reads websocket tuning values from AbilityConfig once, when the object is first used, and falls
 * back to the defaults shown when a key is absent.
 */
package websocket

import app.util2.AbilityConfig

object WebSocketConfig {

    var enabled = AbilityConfig.getBoolean("websockets.enable", true)

    var pingCount = AbilityConfig.getInt("websockets.ping_count", 3)
    var pingTimeout = AbilityConfig.getInt("websockets.ping_timeout", 3)
    /**
     * Multiplied by 1000, so the default 600 becomes 600000. pingInterval's default of 20 likewise
     * becomes 20000 as a Long.
     */
    var reportInterval = AbilityConfig.getInt("websockets.report_interval", 600) * 1000
    var maxRetryTime = AbilityConfig.getInt("websockets.max_retry_time", 6)
    var pingInterval = AbilityConfig.getInt("websockets.ping_interval", 20) * 1000L
    var connectDelay = AbilityConfig.getInt("websockets.connect_delay", 2)
    var connectInterval = AbilityConfig.getInt("websockets.connect_interval", 4)
    private var openLog = AbilityConfig.getBoolean("websockets.open_log", true)
    var openReport = AbilityConfig.getBoolean("websockets.open_report", true)
    var openMsgReport = AbilityConfig.getBoolean("websockets.open_msg_report", false)

}
