/*
 * When a mention span is deleted from the image editor, removes the first mentioned user with that
 * id from the view model; first throws if nothing matches.
 */
package community.publish

import mobi.renvitec.widget.edittext.MentionUserEditText

class ImageMentionRemoveListener(private val fragment: ImagePublishFragment) : MentionUserEditText.OnSpanDeletedListener {
    override fun onSpanDeleted(id: Long) {
        val removedItem = fragment.viewModel.mentionedUsers
            .first { item ->
                item?.run { id == item.id } ?: false
            }
        fragment.viewModel.mentionedUsers.remove(removedItem)
    }

}
