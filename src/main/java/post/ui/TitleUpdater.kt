/*
 * Shows a chosen work's title in the work-tag section and locks the add-work button while editing.
 */
package post.ui

import app.fiction.model.SearchResponse

class TitleUpdater(private val fragment: PostCreateFragment) : Function1<SearchResponse.SearchResultItem?, Unit> {
    override fun invoke(p: SearchResponse.SearchResultItem?) {
        // A null item keeps the previous title, but clickability is still updated.
        if (p != null) {
            val binding = fragment.binding
            binding.layoutTagWork.tagWorkSubText.text = p.title
        }
        val binding = fragment.binding
        binding.layoutTagWork.addWork.isClickable = !fragment.postViewModel.isEditing
    }
}
