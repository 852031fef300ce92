/*
 * Holds the shared state that the connection action classes fill in before calling report. report
 * sends a sampled "websockets_conn" event carrying the attempt counter, status, duration, message
 * and network fields.
 */
package websocket.monitors

import android.os.Bundle
import app.util2.AppContext
import java.util.concurrent.atomic.AtomicInteger
import live.connection.Timing
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.network.NetworkStatus

class ConnectionReporter(@Volatile var params:Bundle = Bundle(),
                         var timeCorrector: Timing = Timing()) {
    var lastConnectTime = 0L
    var pendingInterval = 0L
    var failedCount = -1
    var message: String = ""
    var attemptCounter = AtomicInteger(1)
    fun report(desc:Int, immediate:Boolean = true) {
        var p:Int
        when(desc){
            // Statuses 2 and 3 pass 5 to AppContext.isInPercentage, and every other status passes
            // 1.
            2,3-> p = 5
            else-> p = 1
        }
        if (AppContext.isInPercentage(p)) {
            params.putLong("server_time", System.currentTimeMillis() + Timing.serverNow)
            params.putString("description", attemptCounter.get().toString())
            params.putString("message", message)
            params.putString("status", desc.toString())
            params.putLong("duration", timeCorrector.durationMs)
            NetworkStatus.InstanceHolder.INSTANCE.let {
                params.putString("network_type",it.getNetworkTypeName())
                params.putBoolean("network_available", it.isNetworkConnected())
            }
            EventReporter.reportBundle("websockets_conn", params)
            // With immediate false the bundle keeps its keys, so the next report also carries
            // them.
            if(immediate) {
                params.clear()
            }
        }
    }
}
