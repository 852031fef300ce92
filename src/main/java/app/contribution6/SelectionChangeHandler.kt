/*
 * Stores the new language id on the dialog's view model, which may be null, and then redraws every
 * row of the language list.
 */
package app.contribution6

class SelectionChangeHandler(private val dialog: LanguageSelectDialog)
    : Function1<Int?, Unit> {
    override fun invoke(param: Int?) {
        dialog.viewModel.selectedLanguage = param
        dialog.binding.languageRecyclerView.adapter?.notifyDataSetChanged()
    }
}
