/*
 * Creates a topic for a piece of content by posting its name while a loading dialog shows. On
 * success it builds an in-app URL carrying the work and the new topic id, resolves it into an
 * Intent and starts that activity for result with request code 1037. On failure it shows the
 * server's message, or a fallback string when the server gave none.
 */
package app.topic2

import belnotra.BasePageActivity
import android.net.Uri
import app.diagnostics2.suspendFromCallBack
import app.fiction.model.SimpleItemResponse
import app.fiction.model.TopicInfo
import app.nav.ActivityUrlHandler
import app.nav.UrlBuilder
import app.util2.ApiRequests
import com.toon.novel.ease.R

object TopicCreateAction {
    suspend fun createTopic(item: TopicInfo, activity: BasePageActivity) {
        val bodyMap = mutableMapOf(
            Pair("topic_name", item.contentName)
        )
        // The dialog is shown before the suspended request and hidden as soon as it returns,
        // whether the response succeeded or not.
        activity.showLoadingDialog(false)
        val rsp = suspendFromCallBack<SimpleItemResponse> { h ->
            ApiRequests.postWithParams(
                "/api/topic/create", null, bodyMap, h,
                SimpleItemResponse::class.java
            )
        }
        activity.hideLoadingDialog()
        if (ApiRequests.isSuccessResponse(rsp)) {
            val urlBuilder = UrlBuilder().apply {
                setHostFromResource(R.string.bhj)
                setPathFromResource(R.string.bmw)
                // workName and topicName both take item.contentName, so the new topic is named
                // after the content.
                putString("workId", item.contentId.toString())
                putString("workName", item.contentName)
                putString("topicName", item.contentName)
                putString(
                    "topicId",
                    rsp?.data?.id?.toString() ?: ""
                )
                putInt("topicType", 1)
            }
            val url = urlBuilder.build()
            val uri = Uri.parse(url)
            // If no activity handles the URL, the method ends silently with no toast.
            val intent = ActivityUrlHandler().resolve(activity, uri) ?: return
            activity.startActivityForResult(intent, 1037)
        } else {
            val serverMsg = rsp?.message
            // An empty server message counts as missing, so R.string.ar_ is shown instead.
            if (serverMsg.isNullOrEmpty().not()) {
                activity.makeShortToast(serverMsg!!)
            } else {
                activity.makeShortToast(R.string.ar_)
            }
        }
    }
}
