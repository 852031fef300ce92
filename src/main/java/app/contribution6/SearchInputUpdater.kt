/*
 * Puts the given text into the description field, refreshes the create button, then stores the
 * text as language.
 */
package app.contribution6

class SearchInputUpdater(private val fragment: CreateNovelFragment) : (String) -> Unit {
    override fun invoke(search: String) {
        fragment.binding.descriptionItem.setInputString(search)
        fragment.updateCreateButton()
        fragment.createViewModel.language = search
    }
}
