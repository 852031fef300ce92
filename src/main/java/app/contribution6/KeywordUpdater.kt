/*
 * Puts the given text into the work-name field, refreshes the create button, then stores the text
 * as coverUrl.
 */
package app.contribution6

class KeywordUpdater(private val fragment: CreateNovelFragment) : (String) -> Unit {
    override fun invoke(keyword2: String) {
        fragment.binding.workNameItem.setInputString(keyword2)
        fragment.updateCreateButton()
        fragment.createViewModel.coverUrl = keyword2
    }
}
