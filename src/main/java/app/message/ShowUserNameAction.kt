/*
 * Rewrites a preview line once its sender is known, putting the nickname before mediaUrl and
 * rerunning emoji processing on the new text.
 */
package app.message

import android.widget.TextView
import app.model5.RealmFeedItem
import app.model5.ChapterRecord

internal class ShowUserNameAction(private val conversation: RealmFeedItem, private val user:
ChapterRecord, private val textView: TextView, private val controller:
MineMessagePlayController) : () -> Unit {
    override fun invoke() {
        // Storing the owner lets later binds of this item take the nickname branch in
        // bindConversation.
        conversation.mediaInfo.owner = user
        textView.text = "${user.nickname}: ${conversation.mediaUrl}"
        controller.addEmoji(textView)
    }
}
