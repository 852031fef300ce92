package app.contribution6

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.contribution3.EditViewModel
import app.contribution6.PhraseTagFragment.PhraseTagAdapter
import app.contribution6.PhraseTagFragment.PhraseTagAdapter.PhraseTagItem
import app.dialog2.BaseFragmentDialog
import com.toon.novel.ease.R
import mobi.renvitec.widget.layout.TagFlowLayout
import renvitec.mobi.contribution.view.ContributionPhraseTagTypefaceView

/**
 * Lists the quick phrases of the activity's EditViewModel, each with its delete action. Tapping a
 * phrase removes it from the list and saves the list, as the delete mark on the tag shows.
 */
class PhraseManagerDialog : BaseFragmentDialog() {

    override fun getLayoutId(): Int = R.layout.contribution_phrase_manager

    override fun bindView(view: View) {
        val activity = requireActivity()
        val viewModel = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application))[EditViewModel::class.java]
        val tagLayout = view.findViewById<TagFlowLayout>(R.id.phrase_manager_tags)
        val adapter = PhraseTagAdapter(emptyList())
        tagLayout.adapter = adapter
        tagLayout.setOnTagItemClickListener(TagFlowLayout.OnTagItemClickListener { _, position ->
            viewModel.quickWordList.removeAt(position)
            viewModel.quickWords.value = viewModel.quickWordList
            viewModel.saveQuickWords()
        })
        viewModel.quickWords.observe(this) { phrases ->
            adapter.setData(phrases.map { PhraseTagItem(it, ContributionPhraseTagTypefaceView.PhraseTagMode.PHRASE_TEXT_WITH_DELETE) })
            adapter.notifyDataSetChanged()
            tagLayout.onChanged()
        }
    }
}
