/*
 * On each keyword change, updates confirm state and copies non-null text into the input; null
 * leaves the field untouched.
 */
package app.contribution.role


class WordsTextObserver(private val fragment: AuthorsWordsDialogFragment) : Function1<String?, Unit> {
    override fun invoke(text: String?) {
        fragment.setConfirmEnabled((text?.isNotEmpty() == true) || fragment.viewModel.getContentCount() > 0)

        if (text != null) {
            fragment.binding.authorsWordsContentEt.setText(text)
        }
    }
}
