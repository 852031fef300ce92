/*
 * Implements the share dialog's confirm callback for a ChatShareContent post. It sends the stored
 * content to the conversation, routes any text the user entered as a separate message, and then
 * opens the chat page.
 */
package app.conversation

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.share.models.ChatShareContent
import share4.ShareConfirmDialog

class ConfirmShareLambda(
    private val shareContent: ChatShareContent,
    private val conversationId: String?,
    private val activity: FragmentActivity,
    private val intent: Intent,
) : (String, ShareConfirmDialog) -> Unit {
    /**
     * content is the dialog's entered text. Empty text skips the extra message, but the post
     * itself is still sent through sendMsg, even with a null id.
     */
    override fun invoke(content: String, dialog: ShareConfirmDialog) {
        dialog.dismiss()
        shareContent.sendMsg(conversationId)

        if (content.isNotEmpty()) {
            if (conversationId == null) {
                EventReporter.buildErrorEvent(
                    "conversationId is null", "conversation", "ChatChooseActivity"
                )
            } else {
                val builder = UrlBuilder()
                val params = bundleOf(
                    "conversationId" to conversationId,
                    "conversationMessageTitle" to content
                )
                builder.setHostFromResource(R.string.bgm)
                builder.params = params
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, builder.build(), null)
            }
        }
        dialog.dismiss()
        gotoChatPage(activity, intent)

    }
}
