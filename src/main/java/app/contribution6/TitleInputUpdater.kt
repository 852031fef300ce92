/*
 * Fills the category field with a tab's title and refreshes the create button; null only clears
 * the field and leaves the button unrefreshed.
 */
package app.contribution6

import api.writing.TabInfo

class TitleInputUpdater(private val fragment: CreateNovelFragment) : (TabInfo?) -> Unit {
    override fun invoke(item: TabInfo?) {
        if (item == null) {
            fragment.binding.categoryAndGenderItem.setInputString("")
        } else {
            fragment.binding.categoryAndGenderItem.setInputString(item.tabTitle)
            fragment.updateCreateButton()
        }
    }
}
