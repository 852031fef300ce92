/*
 * Routes a pending share into a chosen conversation. The payload comes from the activity's own
 * intent under "share_content", while the conversation id, title and image URL come from the
 * result intent data. A ChatShareContent payload is handled first and returns. Otherwise a
 * ShareContent2 payload is dispatched on its ShareScene type. The Post branch hands sending and
 * navigation to a confirm dialog's callback, while the other handled types send directly and call
 * gotoChatPage, which opens the chat page and finishes the activity 700 ms later.
 */
package app.conversation

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.coroutine.lifecycleFlow
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.share2.ShareContentType
import app.share3.ShareScene
import app.share3.ShareType
import share.model.ShareContent2
import app.util2.StringUtils2
import com.toon.novel.ease.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.share.models.ChatShareContent
import mobi.renvitec.share.utils.ShareConfirmDialogModel
import share4.ShareConfirmDialog

/**
 * Expects data to carry the conversationId, conversationTitle and conversationImageUrl extras, any
 * of which may be null; in this function a null id is checked only where a message URL is built.
 */
fun shareToChat(activity: FragmentActivity, data: Intent) {
    // This is a safe cast: a missing extra, or one of another type, gives null, so control falls
    // through to the ShareContent2 handling below.
    val shareContentRenviTec = activity.intent.getSerializableExtra("share_content") as? ChatShareContent
    if (shareContentRenviTec != null) {
        val id = data.getStringExtra("conversationId")
        val title = data.getStringExtra("conversationTitle")
        val imageUrl = data.getStringExtra("conversationImageUrl")
        // Types other than Post, Work and Image fall into the empty else branch and still return
        // below without sending anything.
        when (shareContentRenviTec.shareType) {
            ShareContentType.Post -> {
                val fragmentManager = activity.supportFragmentManager
                val urlStr = shareContentRenviTec.imgUrl

                // A missing image URL becomes Uri.EMPTY, so shareContentImage is never null.
                val uri = urlStr?.let { Uri.parse(it) } ?: Uri.EMPTY
                // The dialog shows the shared item's image, title and subtitle plus the target
                // conversation's title and icon; null texts become empty strings, while a null
                // icon URL stays null.
                val model = ShareConfirmDialogModel(
                    shareContentImage = uri,
                    shareContentTitle = shareContentRenviTec.title ?: "",
                    shareContentSubTitle = shareContentRenviTec.subTitle ?: "",
                    shareToTitle = title ?: "",
                    shareIconUri = imageUrl?.let {
                        Uri.parse(it)
                    },
                    sourceType = R.string.b7f
                )
                // Nothing is sent from this branch itself; ConfirmShareLambda sends the post and
                // opens the chat page when the dialog invokes it with the entered text.
                ShareConfirmDialog.show(
                    fragmentManager,
                    model,
                    ConfirmShareLambda(shareContentRenviTec, id, activity, data),
                    null
                )
            }

            ShareContentType.Work -> {
                // The chat page is opened before the message URL is routed, and both read the same
                // conversationId extra.
                gotoChatPage(activity, data)
                val messageTitle = shareContentRenviTec.title
                val messageSubTitle = shareContentRenviTec.subTitle
                val messageImageUrl = shareContentRenviTec.imgUrl
                val clickUrl = shareContentRenviTec.clickUrl
                if (id == null) {
                    EventReporter.buildErrorEvent("conversationId is null", "conversation", "ChatShareContent")
                } else {
                    val builder = UrlBuilder()
                    // The message card carries a title, subtitle, image, click URL and
                    // square-image flag; bundleOf sets the first two keys and apply adds the rest,
                    // which may be null.
                    val params = bundleOf(
                        "conversationId" to id,
                        "conversationMessageTitle" to messageTitle
                    ).apply {
                        putString("conversationMessageSubTitle", messageSubTitle)
                        putString("conversationMessageImageUrl", messageImageUrl)
                        putString("click_url", clickUrl)
                        putBoolean("conversationSquareImage", true)
                    }
                    builder.setHostFromResource(R.string.bgm)
                    builder.params = params
                    // A null context is passed here, unlike gotoChatPage, which passes the
                    // activity.
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, builder.build(), null)
                }
            }

            ShareContentType.Image -> {
                activity.lifecycleFlow().launch {
                    // The send completes before gotoChatPage schedules its 700 ms finish, so
                    // finishing the activity cannot cut it short.
                    // A null id is reported by sendImg instead of being sent.
                    ChatShareUtil.sendImg(id, shareContentRenviTec.imgUrl)
                    delay(50)
                    gotoChatPage(activity, data)
                }
            }
            else -> {}
        }

        // Returning here keeps a ChatShareContent payload from also being handled as
        // ShareContent2, since both are read from the same extra.
        return
    }


    val shareContent = activity.intent.getSerializableExtra("share_content") as? ShareContent2
    val shareScene = activity.intent.getSerializableExtra("share_scene") as? ShareScene
    if (shareContent != null) {
        val id = data.getStringExtra("conversationId")
        // A missing share_scene extra defaults to the IMAGE path, and other ShareType values are
        // ignored.
        when (shareScene?.shareType ?: ShareType.IMAGE) {
            ShareType.CONTENT -> {
                activity.lifecycleFlow().launch {
                    // Here the chat page opens first; after 100 ms the content card is sent, and
                    // any non-empty text follows as a separate message.
                    gotoChatPage(activity, data)
                    delay(100)
                    ChatShareUtil.shareContent(
                        id,
                        shareContent.title,
                        shareContent.description,
                        shareContent.imageUrl,
                        shareContent.clickUrlInApp
                    )
                    if (StringUtils2.isNotEmpty(shareContent.content)) {
                        ChatShareUtil.shareToConversation(id, shareContent.content!!)
                    }
                }
            }

            ShareType.IMAGE -> {
                activity.lifecycleFlow().launch {
                    // The send completes before gotoChatPage schedules its 700 ms finish. A null id
                    // is reported by sendImg instead of being sent.
                    ChatShareUtil.sendImg(id, shareContent.imageUrl)
                    gotoChatPage(activity, data)
                    // Non-empty accompanying text is routed as its own message URL, with the same
                    // host and keys that ConfirmShareLambda uses.
                    if (StringUtils2.isNotEmpty(shareContent.content)) {
                        if (id == null) {
                            EventReporter.buildErrorEvent("conversationId is null", "conversation", "ChatChooseActivity")
                        } else {
                            val builder = UrlBuilder()
                            val params = bundleOf(
                                "conversationId" to id,
                                "conversationMessageTitle" to shareContent.content
                            )
                            builder.setHostFromResource(R.string.bgm)
                            builder.params = params
                            UrlHandlerRouter.getInstance().openUrlWithCallback(null, builder.build(), null)
                        }
                    }
                }
            }
            else -> {}
        }
    }


}

/**
 * Opens the chat page for the conversation named in data's extras, then finishes the activity
 * after 700 ms on its lifecycle scope. Work and CONTENT call it before they send, so their sends
 * run inside that 700 ms window.
 */
fun gotoChatPage(activity: FragmentActivity, data: Intent) {
    val id = data.getStringExtra("conversationId")
    val title = data.getStringExtra("conversationTitle")
    val imageUrl = data.getStringExtra("conversationImageUrl")
    val builder = UrlBuilder()
    // A null title or image URL is stored as a null value in the bundle, and the id is not checked
    // here.
    val params = bundleOf(
        "conversationId" to id,
        "conversationTitle" to title
    ).apply {
        putString("conversationImageUrl", imageUrl)
    }
    builder.setHostFromResource(R.string.bgn)
    builder.params = params

    val s = builder!!.build()!!
    UrlHandlerRouter.getInstance().openUrlWithCallback(activity, s, null)
    // Close the chooser shortly after the chat page has been opened
    activity.lifecycleFlow().launch {
        delay(700L)
        activity.finish()
    }
}
