/*
 * Batches requests that arrive within collectDuration into one merged call tracked by a
 * MergeCallback. addRequest queues form-body requests. merge dispatches the batch and empties the
 * queue.
 */
package app.merge

import app.fiction.reader.AppUtils
import app.network.routing.RequestWrapper
import okhttp3.FormBody

class RequestCollector {
    val requestQueue = ArrayList<RequestWrapper>()

    var disabled = false
    /**
     * Returns false only when disabled; true means the request was queued or already sent
     * directly.
     */
    fun addRequest(requestWrapper: RequestWrapper): Boolean {
        MergeRequestHelper.checkWorkThread()
        if (disabled) {
            return false
        }

        //如果是非formBody 的 包括例如json，gzip等，这种暂时不走合并请求
        val requestBody = requestWrapper.call?.body
        if (requestBody != null && requestBody !is FormBody) {
            requestWrapper.sendRequestDirectly()
            AppUtils.globalTransform { "[RequestCollector] 非FormBody，例如gzipPost，暂时不走请求合并 path =${requestWrapper.request.path}" }
            return true
        }
        AppUtils.globalTransform { "[RequestCollector]  requestQueue.add(requestWrapper) path= ${requestWrapper.request.path}" }

        requestQueue.add(requestWrapper)
        // Only the first request of a batch schedules merge; later ones join until it runs.
        if (requestQueue.size == 1) {
            MergeRequestHelper.post(MergeRequestHelper.collectDuration) {
                merge()
            }
        }
        return true
    }

    private fun merge() {
        val bodyString = requestQueue[0].call.bodyString
        // The callback takes a copy because the queue is cleared below.
        val callback = MergeCallback(requestQueue.toMutableList())
        AppUtils.globalTransform { "[RequestCollector]  merge ${requestQueue.size} request $bodyString with dispatcher: $callback" }

        if (bodyString != null) {
            MergedCallDispatcher.dispatch(callback, bodyString)
        } else {
            requestQueue.forEach { it.sendRequestDirectly() }
        }
        requestQueue.clear()
    }
}
