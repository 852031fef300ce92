/*
 * Drops the mentioned user whose id matches a span deleted from the post editor; first throws when
 * the view model holds no matching user.
 */
package community.publish

import mobi.renvitec.widget.edittext.MentionUserEditText

class PublishMentionRemoveListener(private val fragment: PostCreateFragment) : MentionUserEditText.OnSpanDeletedListener {
    override fun onSpanDeleted(id: Long) {
        val removedItem = fragment.viewModel.mentionedUsers
            .first { item ->
                item?.run { id == item.id } ?: false
            }
        fragment.viewModel.mentionedUsers.remove(removedItem)
    }

}
