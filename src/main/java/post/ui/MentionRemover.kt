/*
 * When a mention span is deleted from the editor, removes the first tag with that id from the view
 * model's tag list.
 */
package post.ui

import mobi.renvitec.widget.edittext.MentionUserEditText

class MentionRemover(private val fragment: PostCreateFragment) :
    MentionUserEditText.OnSpanDeletedListener {
    override fun onSpanDeleted(id: Long) {
        val presenterList = fragment.postViewModel.tagList
        // first throws NoSuchElementException when no tag matches the id.
        presenterList.remove(presenterList.first { it?.id == id })
    }
}
