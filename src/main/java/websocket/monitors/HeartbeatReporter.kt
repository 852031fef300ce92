/*
 * Gathers heartbeat times and reports their min, max, mean and standard deviation as a
 * "websockets_hb" event, together with the ping and pong counts. The work runs through
 * WsThreadHelper.postReport, so it only happens when reporting is enabled. A report goes out once
 * reportInterval has passed or when it is forced.
 */
package websocket.monitors

import android.os.Bundle
import android.os.SystemClock
import app.util2.AppContext
import app.util2.ResultState
import kotlin.math.pow
import kotlin.math.sqrt
import live.connection.Timing
import mobi.renvitec.common.event.EventReporter
import websocket.WebSocketConfig

class HeartbeatReporter(@Volatile var params: Bundle = Bundle(),
                        @Volatile var timeCorrector: Timing = Timing()) {
    var lastReportTime = 0L
    var pingCount = 0
    var pongCount = 0
    var heartbeatTimes: MutableList<Long> = ArrayList()


    fun reportHeartbeat(forceReport:Boolean) {
        // The whole call is skipped when the 1 percent check fails or lastUpdateTime exceeds
        // 100_000_000_000, and in that case nothing is recorded.
        if(AppContext.isInPercentage(1) && timeCorrector.lastUpdateTime<=100_000_000_000L)
        WsThreadHelper.postReport{
            // A forced call adds no new time; it only flushes the times already gathered.
            if (!forceReport) {
                heartbeatTimes.add(timeCorrector.lastUpdateTime)
            }
            var need =  SystemClock.uptimeMillis() - lastReportTime > WebSocketConfig.reportInterval
            if (need || forceReport) {

                val result = if (heartbeatTimes.isNotEmpty()) {
                    heartbeatTimes.minOrNull()?.run { params.putLong("min_hb", this) }
                    heartbeatTimes.maxOrNull()?.run { params.putLong("max_hb", this) }
                    val avg = heartbeatTimes.average().toLong()
                    params.putLong("avg_hb", avg)
                    // This is the population variance around the truncated mean. For times 10, 20
                    // and 30 the mean is 20, the variance is (100+0+100)/3 ≈ 66.7, and dev_hb ≈
                    // 8.16.
                    val variance = heartbeatTimes.sumByDouble {
                        (it - avg).toDouble().pow(2.0)
                    } / heartbeatTimes.size.toDouble()
                    params.putDouble("dev_hb", sqrt(variance))
                    ResultState.DataState(Unit)
                } else {
                    ResultState.EmptyState
                }
                when (result) {
                    is ResultState.EmptyState -> {
                        // With no times gathered, all four stats are sent as -1.
                        params.putLong("min_hb", -1)
                        params.putLong("max_hb", -1)
                        params.putLong("avg_hb", -1)
                        params.putDouble("dev_hb", -1.0)
                    }
                    is ResultState.DataState -> {}
                }
                params.putLong("server_time", System.currentTimeMillis() + Timing.serverNow)
                params.putInt("count_ping_hb", pingCount)
                params.putInt("count_pong_hb", pongCount)
                params.putInt("count", heartbeatTimes.size)
                EventReporter.reportBundle("websockets_hb", params)
                lastReportTime = SystemClock.uptimeMillis()
                pingCount = 0
                pongCount = 0
                lastReportTime = 0L
                heartbeatTimes.clear()
                params.clear()
                lastReportTime = SystemClock.uptimeMillis()
            }
            try {
                // The bundle is cleared at the end of every run, so keys put into it between runs
                // are dropped even when no report was sent.
                params.clear()
            }catch ( e:Throwable){}

        }
    }

}
