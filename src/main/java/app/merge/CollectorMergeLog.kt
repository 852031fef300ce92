/*
 * Lazily builds a merge log line with the queue size, the first body string and the callback's
 * string form.
 */
package app.merge

class CollectorMergeLog(private val requestCollector: RequestCollector, private val bodyString: String?, private val callback: MergeCallback) : () -> Any? {
  override fun invoke(): Any? {
    return "[RequestCollector]  merge ${requestCollector.requestQueue.size} request $bodyString with dispatcher: $callback"
  }
}
