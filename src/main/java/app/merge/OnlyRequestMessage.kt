/*
 * Log text quoting the first queued request, so the queue must be non-empty.
 */
package app.merge

private class OnlyRequestMessage(private val collector: RequestCollector) : () -> Any {
    override fun invoke(): Any {
        return "only one request: ${collector.requestQueue[0].requestData}"
    }
}
