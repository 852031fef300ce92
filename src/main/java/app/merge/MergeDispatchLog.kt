/*
 * Lazily builds the merge log line with the queue size, body string and callback.
 */
package app.merge

class MergeDispatchLog(private val requestCollector: RequestCollector, private val bodyString: String?, private val callback: MergeCallback) : () -> Any? {
  override fun invoke(): Any? {
    return "merge ${requestCollector.requestQueue.size} request $bodyString with dispatcher: $callback"
  }
}
