/*
 * Applies a category picked in CategoryPickerFragment to a ChapterInfoDialog.
 */
package app.contribution6

import api.writing.CategoryData

class TopicSelectionHandler(
    private val fragment: ChapterInfoDialog, 
    private val discuss2Dialog: CategoryPickerFragment
) : CategoryPickerFragment.SelectionListener {
    override fun onSelected(category: CategoryData.Category) {
        // Only categories that have genderDescriptionData update the dialog, but the picker is
        // dismissed in every case.
        if (category.genderDescriptionData != null) {
            fragment.getViewModel().categoryId = category.categoryId
            fragment.categoryView?.text = category.parentCategoryNames
            fragment.updateSubmitButtonState()
        }
        discuss2Dialog.dismiss()
    }
}
