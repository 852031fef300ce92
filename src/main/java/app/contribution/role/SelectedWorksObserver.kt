/*
 * On each contentsLiveData change, enables confirm when the input has text or any work is
 * selected, then gives the list to the adapter.
 */
package app.contribution.role

import app.contribution.SelectWorkData

class SelectedWorksObserver(private val fragment: AuthorsWordsDialogFragment) : Function1<List<SelectWorkData>, Unit> {
    override fun invoke(items: List<SelectWorkData>) {
        val text = fragment.binding.authorsWordsContentEt.editableText.toString()
        fragment.setConfirmEnabled(text.isNotEmpty() || fragment.viewModel.getContentCount() > 0)

        fragment.adapter.setData(items)
    }
}
