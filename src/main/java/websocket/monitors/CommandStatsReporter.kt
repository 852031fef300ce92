/*
 * Counts commands of one type and sends the count as a "websockets_cmd" event. It sends at most
 * once per WebSocketConfig.reportInterval of uptime unless immediate is set, and each send resets
 * the count.
 */
package websocket.monitors

import android.os.Bundle
import android.os.SystemClock
import live.connection.Timing
import mobi.renvitec.common.event.EventReporter
import websocket.WebSocketConfig

class CommandStatsReporter(var type:Int) {
    var lastReportTime = 0L
    var count = 0

    fun report(immediate:Boolean) {
        // Nothing is sent while no command has been counted.
        if(count<=0)return

        var need =  SystemClock.uptimeMillis() - lastReportTime > WebSocketConfig.reportInterval
        if (need || immediate) {
            val params = Bundle()
            params.putLong("server_time", System.currentTimeMillis() + Timing.serverNow)
            params.putInt("type", type)
            params.putInt("count", count)
            EventReporter.reportBundle("websockets_cmd", params)
            lastReportTime = SystemClock.uptimeMillis()
            count = 0
        }
    }
}
