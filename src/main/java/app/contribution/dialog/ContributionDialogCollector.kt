/*
 * Collects dialog data for a page by requesting every configured dialog endpoint and suspending
 * the caller until all replies have come back. transform returns null early when the local switch
 * is off or no items are configured. Otherwise each response, successful or not, goes to
 * handleResult. handleResult tags successful payloads with their dialog type and order and counts
 * completions. It resumes the coroutine once, when the count reaches the total.
 */
package app.contribution.dialog

import app.bus.LocalDialogEventHandler
import app.util2.AbilityConfig
import app.util2.ApiRequests
import app.util2.ConditionalSelector
import app.diagnostics2.safeResume
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

// 写作中心-收集接口弹窗数据
class ContributionDialogCollector : LocalDialogEventHandler.DialogCollector {
    companion object {
        /**
         * Read when the companion is first initialised, so one value applies to every instance for
         * the life of the process.
         */
        private val localEnabled = AbilityConfig.checkAbilityDefault("local_contribution_page_dialog")
    }

    private var completedCount = 0
    private var totalCount = 0
    private var finished = false
    private val results = mutableListOf<JSONObject>()

    override suspend fun transform(pageInfo: org.json.JSONObject): List<JSONObject>? {
        if (!localEnabled) return null

        // totalCount is the number of replies to wait for; with zero items nothing would ever
        // resume the coroutine, hence the early return.
        totalCount = DialogConfigs.dialogItems.size
        if (totalCount == 0) return null

        pageInfo.getString("page_name")
        return suspendCoroutine { continuation ->
            DialogConfigs.dialogItems.forEach { item ->
                ApiRequests.getTyped(
                    item.url,
                    item.params,
                    JSONObject::class.java,
                    object : ApiRequests.ResponseListener<JSONObject> {
                        override fun onResponse(
                            response: JSONObject?,
                            code: Int,
                            headers: Map<String, List<String>>?
                        ) {
                            val data = response as JSONObject?
                            if (ApiRequests.isSuccess(data)) {
                                handleResult(item, data, item.url, continuation)
                            } else {
                                handleResult(item, null, item.url, continuation)
                            }
                        }
                    })
            }
        }
    }

    private fun handleResult(
        item: DialogItem,
        pageData: JSONObject?,
        uri: String?,
        continuation: Continuation<List<JSONObject>?>
    ) {
        val resultLogger = { "onRequestResult($uri) => " + JSON.toJSONString(pageData) }
        // Only non-null payloads are stored, after dialog_type and dialog_order are written into
        // them so the receiver knows which dialog each belongs to.
        pageData?.also {
            // 补充弹窗信息
            pageData["dialog_type"] = item.type
            pageData["dialog_order"] = item.order
            results.add(pageData)
        }
        completedCount++
        if (!finished && completedCount >= totalCount) {
            finished = true
            // The empty check is passed to ConditionalSelector, which chooses between null and the
            // collected list.
            val result = ConditionalSelector.select(results.isEmpty(), null, results)
            continuation.safeResume(result)
        }
    }
}
