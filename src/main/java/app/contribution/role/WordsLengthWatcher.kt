/*
 * Gets the edited text and its length from the watcher; enables confirm if the stored words, the
 * current input or the selection is non-empty, and shows the count, for example 37/100.
 */
package app.contribution.role

import android.text.Editable
import renvitec.mobi.renvitec_contribution.databinding.FragmentAuthorsWordsBinding

class WordsLengthWatcher(private val fragment: AuthorsWordsDialogFragment,
                         private val binding: FragmentAuthorsWordsBinding) : Function2<Editable?, Int, Unit> {
    override fun invoke(s: Editable?, l: Int) {
        val text = fragment.viewModel.keywordLiveData.value
        fragment.setConfirmEnabled((text == null || text.isEmpty()).not() || s?.isNotEmpty() == true || fragment.viewModel.getContentCount() > 0)
        binding.wordsCountTv.text = l.toString() + "/100"
    }
}
