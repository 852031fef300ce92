package app.contribution6

import android.text.Editable
import renvitec.mobi.renvitec_contribution.databinding.FragmentAuthorsWordsBinding

/**
 * 投稿选择公告需要删除的书籍，字数变化监听
 */
class WordCountWatcher(private val dialog: AuthorsWordsDialog, private val binding: FragmentAuthorsWordsBinding) :
    Function2<Editable, Int, Unit> {

    override fun invoke(editable: Editable, count: Int) {
        // Submit stays enabled while any of content text, typed characters or view-model word
        // count is present.
        val empty = dialog.viewModel.contentText.value.isNullOrEmpty()
        dialog.setSubmitEnabled(!empty || count > 0 || dialog.viewModel.getWordCount() > 0)
        // Shows typed length against a limit of 100.
        binding.wordCountText.text = "$count/100"
    }
}
