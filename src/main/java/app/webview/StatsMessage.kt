/*
 * Formats, when invoked, a one-line summary of a WebFileInterceptor's state: the started and
 * completed request counters, the nodes now downloading, and the node count summed over every
 * pending queue, e.g. queues holding 2, 0 and 1 nodes report pending: 3.
 */
package app.webview

class StatsMessage(private val webFileInterceptor: WebFileInterceptor) : () -> Any {
    override fun invoke() = StringBuilder().run {
        webFileInterceptor.let {
            append("downloadRequestTotal ")
            append(it.downloadRequestTotal)
            append(", completedRequestTotal ")
            append(it.completedRequestTotal)
            append(", successRequestTotal ")
            append(0)
            append(", failedRequestTotal ")
            append(0)
            append(", downloading: ")
            append(it.downloadingNodes)
            append(", pending: ")
            append(it.pendingQueues.values.map { m -> m.size }.sum())
        }
        toString()
    }
}
