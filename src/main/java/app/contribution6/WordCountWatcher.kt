/*
 * On each text change, enables the dialog's confirm when a keyword is set, the count is positive
 * or content exists, and shows the count out of 100, for example 12/100.
 */
package app.contribution6

import android.text.Editable
import app.contribution.role.AuthorsWordsDialogFragment
import renvitec.mobi.renvitec_contribution.databinding.FragmentAuthorsWordsBinding

/**
 * 投稿选择公告需要删除的书籍，字数变化监听
 */
class WordCountWatcher(private val dialog: AuthorsWordsDialogFragment, private val binding: FragmentAuthorsWordsBinding) :
    Function2<Editable, Int, Unit> {

    override fun invoke(editable: Editable, count: Int) {
        val empty = dialog.viewModel.keywordLiveData.value.isNullOrEmpty()
        dialog.setConfirmEnabled(!empty || count > 0 || dialog.viewModel.getContentCount() > 0)
        binding.wordsCountTv.text = "$count/100"
    }
}
