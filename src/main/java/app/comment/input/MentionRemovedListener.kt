/*
 * Drops a deleted mention's user id from the dialog's mentionedUsers; nothing happens while that
 * collection is null.
 */
package app.comment.input

import mobi.renvitec.widget.edittext.MentionUserEditText

class MentionRemovedListener(private val fragment: CommentInputDialog) : MentionUserEditText.OnSpanDeletedListener {
    override fun onSpanDeleted(userId: Long) {
        fragment.mentionedUsers?.remove(userId)
    }
}
