/*
 * Builds a failed ReqInfo from the tracker's host, path and durationMs and appends it to
 * ApiNetworkQualityReporter.pendingRequests. When the list then holds 31 entries, the oldest is
 * removed, so it keeps at most 30.
 */
package app.diagnostics2

import app.network.routing.ApiRequestTracker

/**
 * 将失败的请求记录到列表中，超过30条时移除最早的一条
 */
private fun ApiRequestTracker.logFailedTask(
    msg: String,
    result: String
) {
    this.run {
        val reqInfo = ApiNetworkQualityReporter.ReqInfo(
            host = host,
            path = path,
            success = false,
            elapse = durationMs,
            msg = msg,
            result = result
        )

        with(ApiNetworkQualityReporter) {
            pendingRequests.add(reqInfo)

            if (pendingRequests.size > 30) {
                pendingRequests.removeFirst()
            }
        }
    }
}
