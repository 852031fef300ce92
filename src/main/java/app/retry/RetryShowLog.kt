/*
 * Lazily builds a retry log line, such as "retryShow after error: <position>, showCalledCount(2)"
 * when params.requestCount is 2.
 */
package app.retry

import ads3.AdPosition
import ads3.AdShowParams

class RetryShowLog(
    private val bizPosition: AdPosition,
    private val params: AdShowParams,
) : () -> Any? {

    override fun invoke(): Any = buildString {
        append("retryShow after error: ")
        append(bizPosition)
        append(", showCalledCount(")
        append(params.requestCount)
        append(')')
    }
}
