/*
 * Drops the first mentioned user whose id equals the deleted span's tag; first throws
 * NoSuchElementException when none matches.
 */
package app.comment

import mobi.renvitec.widget.edittext.MentionUserEditText

class MentionDeleteListener(private val fragment: CommentFragment) : MentionUserEditText.OnSpanDeletedListener {
    override fun onSpanDeleted(tag: Long) {
        fragment.mentionedUsers.remove(fragment.mentionedUsers.first { it.id == tag })
    }
}
