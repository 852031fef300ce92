/*
 * Holds a share payload mapped by fastjson and delivers it into a chat conversation.
 * fromShareContent builds one from a ShareContent. Each of the three send methods puts
 * conversation keys into a Bundle, builds a URL whose host comes from R.string.bgm, and opens it
 * through UrlHandlerRouter. They differ only in which fields they send. sendImg is suspending
 * because it may first download a remote image through Fresco into a cache file and wait for it. A
 * null conversationId reports an error event and sends nothing.
 */
package mobi.renvitec.share.models

import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import app.diagnostics2.safeResume
import app.dialog4.BitmapSaveSubscriber
import app.dialog4.ImagesUtil
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.share2.ShareBitmapDrawer
import app.share2.ShareContentType
import app.util2.AppHelper
import com.alibaba.fastjson.annotation.JSONField
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.toon.novel.ease.R
import java.io.Serializable
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter

@Keep
class ChatShareContent : ShareBitmapDrawer(), Serializable {
    @JSONField(name = "title")
    @JvmField
    var title: String? = null

    @JSONField(name = "sub_title")
    @JvmField
    var subTitle: String? = null

    @JSONField(name = "imgUrl")
    @JvmField
    var imgUrl: String? = null

    @JSONField(name = "customDataMap")
    var customDataMap: Map<String, Any?>? = null

    @JSONField(name = "click_url")
    @JvmField
    var clickUrl: String? = null

    @JSONField(name = "author_id")
    @JvmField
    var authorId: Long = 0

    /**
     * Defaults to Post; fromShareContent overwrites it with the caller's type.
     */
    var shareType = ShareContentType.Post

    companion object {
        /**
         * ShareContent.content becomes title, not ShareContent.title, and url becomes clickUrl.
         * subTitle and authorId keep their defaults. customDataMap refers to the same map object
         * as the source.
         */
        fun fromShareContent(shareContent: ShareContent, type: ShareContentType): ChatShareContent {
            val content = ChatShareContent()
            content.shareType = type
            content.title = shareContent.content
            content.imgUrl = shareContent.imgUrl
            content.clickUrl = shareContent.url
            content.customDataMap = shareContent.customDataMap
            return content
        }
    }

    /**
     * Sends only the title with the conversation id; a null title is still put into the bundle as
     * null.
     */
    fun sendText(conversationId: String?) {
        if (conversationId == null) {
            EventReporter.buildErrorEvent("conversationId is null","conversation","ChatShareContent")
            return
        }
        val builder = UrlBuilder()
        val params = bundleOf(
            "conversationId" to conversationId
        ).apply {
            putString("conversationMessageTitle",title)
        }
        builder.setHostFromResource(R.string.bgm)
        builder.params = params
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, builder.build(), null)
    }

    /**
     * Sends a full card: title, subtitle, image URL and click URL, with the square-image flag
     * always true.
     */
    fun sendMsg(conversationId: String?) {
        if (conversationId == null) {
            EventReporter.buildErrorEvent("conversationId is null","conversation","ChatShareContent")
            return
        }
        val builder = UrlBuilder()
        val params = bundleOf(
            "conversationId" to conversationId
        ).apply {
            putString("conversationMessageTitle",title)
            putString("conversationMessageSubTitle",subTitle)
            putString("conversationMessageImageUrl",imgUrl)
            putString("click_url", clickUrl)
            putBoolean("conversationSquareImage",true)
        }
        builder.setHostFromResource(R.string.bgm)
        builder.params = params
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, builder.build(), null)
    }

    /**
     * A null imgUrl returns silently, without the error event that a null conversationId produces.
     */
    suspend fun sendImg(conversationId: String?) {
        if (conversationId == null) {
            EventReporter.buildErrorEvent("conversationId is null whend send image","conversation","ChatShareContent")
            return
        }
        val builder = UrlBuilder()
        val params = Bundle()
        var imageUrl = imgUrl ?: return
        // Covers both http and https URLs; any other value, such as a local path, is sent
        // unchanged.
        if (imageUrl.startsWith("http")) {
            val context = AppHelper.getContext()
            val tempFile = ImagesUtil.createCacheFile(context, imageUrl)
            // Removes an earlier cached copy so the download writes into a fresh file.
            if (tempFile.exists()) {
                tempFile.delete()
            }
            val uri = Uri.parse(imageUrl)
            val fileUri = Uri.fromFile(tempFile)
            // downloads the remote image into the local file before sending it
            val saved = suspendCancellableCoroutine<Boolean> { continuation ->
                val request = ImageRequest.fromUri(uri)
                // When Fresco yields no request, the coroutine resumes with false and the image is
                // not sent.
                if (request == null) {
                    continuation.safeResume(false)
                } else {
                    // CallerThreadExecutor runs the subscriber callbacks on the thread that
                    // delivers the result. The subscriber is given the target file and the
                    // continuation to resume.
                    Fresco.getImagePipeline().fetchDecodedImage(request, null)
                        .subscribe(BitmapSaveSubscriber(fileUri, continuation), CallerThreadExecutor.getInstance())
                }
            }
            // A failed save ends the send with no message and no error event.
            if (!saved) return
            // The local absolute path replaces the remote URL as the image sent to the chat.
            imageUrl = tempFile.absolutePath
        }
        params.putString("conversationId", conversationId)
        params.putString("conversationMessageImageUrl", imageUrl)
        builder.setHostFromResource(R.string.bgm)
        builder.params = params
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, builder.build(), null)
    }
}
