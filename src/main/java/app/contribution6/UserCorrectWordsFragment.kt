/*
 * Lists correction suggestions from an activity-wide UserCorrectViewModel and applies the user's
 * accept or dismiss choices to the paragraphs that model holds. onReplaceRequested rewrites the
 * paragraph text, shifts later errors and prunes errors that no longer match. onDismissRequested
 * removes the suggestion from the list and its error from the paragraph. Both methods update the
 * accept or ignore counters, mark the correction as edited, republish mutableParagraphs so
 * observers run again, and then move on to another suggestion. The list height is capped once
 * three or more suggestions are shown.
 */
package app.contribution6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.ActivityViewModels
import app.comment.BaseFragment
import app.common.CommonUtils
import app.contribution3.UserCorrectViewModel
import app.contribution3.UserCorrectWordIgnoreCoroutine
import kotlinx.coroutines.launch
import app.editor.CorrectWordsGroupHolder
import app.editor.CorrectWordsItem
import app.editor.VoiceInputCallback
import app.listeners.LiveDataObserver
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.FragUserCorrectWordsBinding
import recycler.types.TypesAdapter

class UserCorrectWordsFragment : BaseFragment(), VoiceInputCallback {

    companion object {
        const val INIT_MARKER = 0
        private const val NO_INDEX = 0
    }

    private val viewModel: Lazy<UserCorrectViewModel> = lazy {
        ActivityViewModels.getVM(
            requireActivity(),
            UserCorrectViewModel::class.java
        )
    }
    /**
     * The layout is inflated without a parent, and a missing list view fails here with its
     * resource name in the message.
     */
    private val binding: Lazy<FragUserCorrectWordsBinding> = lazy {
        val data = layoutInflater.inflate(R.layout.rt, null, false)
        val recyclerView = (CommonUtils.findViewInChildren(data, R.id.bvr) as RecyclerView?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(data.resources.getResourceName(R.id.bvr)))
        FragUserCorrectWordsBinding(data as ConstraintLayout, recyclerView)
    }

    fun getBinding(): FragUserCorrectWordsBinding {
        return binding.value
    }

    fun getViewModel(): UserCorrectViewModel {
        return viewModel.value
    }

    /**
     * Accepts a suggestion: it counts one accept, enables saving, and rewrites the paragraph whose
     * serNo equals the word's endOffset.
     */
    override fun onReplaceRequested(correctWordItem: CorrectWordsItem, correctWord: String) {
        val model = getViewModel()
        model.correctionCounts.acceptCount++
        model.mutableSaveEnabled.value = true
        model.isCorrectionEdited = true
        val items = model.mutableParagraphs.value
        // A word's endOffset holds the serial number of its paragraph.
        val item = items?.firstOrNull { it.serNo == correctWordItem.endOffset }
        if (item != null) {
            try {
                val content = item.content
                if (content != null) {
                    val start = correctWordItem.startOffset
                    item.content = content.replaceRange(start, correctWordItem.wrongWord.length + start, correctWord).toString()
                    // Only the error that matches both the offset and the wrong text is removed,
                    // so the same word at another offset stays.
                    val error = item.words.firstOrNull {
                        it.offset == correctWordItem.startOffset && it.wrongWords == correctWordItem.wrongWord
                    }
                    if (error != null) {
                        item.words = item.words - error
                    }
                    // Resets the highlight to start -1 and length 0 now that the highlighted word
                    // has been replaced.
                    item.highlightStart = -1
                    item.highlightLength = 0
                }
            } catch (e: Exception) {
                // the paragraph stays unchanged when the word cannot be replaced
            }
        }
        // In the example above the change is +1, so each error whose offset is 5 or more has its
        // position raised by 1. A shorter correction gives a negative change.
        if (item != null) {
            // errors behind the replaced word move by the change in length
            item.words
                .filter { it.offset >= correctWordItem.wrongWord.length + correctWordItem.startOffset }
                .forEach { it.position += correctWord.length - correctWordItem.wrongWord.length }
        }
        if (item != null) {
            // errors whose text no longer matches the paragraph are dropped and counted as ignored
            val stale = item.words.filter { error ->
                var mismatch = true
                // If an error's span runs past the end of the content, substring throws and
                // mismatch keeps its true value, so that error is dropped as well.
                try {
                    val start = error.offset
                    mismatch = item.content.substring(start, error.wrongWords.length + start) != error.wrongWords
                } catch (e: Exception) {
                }
                mismatch
            }
            // Each pruned error adds one to ignoreCount, in addition to the single accept counted
            // at the start.
            model.correctionCounts.ignoreCount += stale.size
            item.words = item.words - stale.toSet()
        }
        // Assigning the same list again republishes it, so observers of the paragraphs run again
        // after the in-place edits.
        model.mutableParagraphs.value = items
        model.selectNext(correctWordItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = getBinding().recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        val typesAdapter = TypesAdapter()
        // Each CorrectWordsItem row gets a CorrectWordsGroupHolder whose listener is this
        // fragment, the VoiceInputCallback whose methods are defined here.
        CommonUtils.registerCreator(typesAdapter, CorrectWordsItem::class.java) {
            CorrectWordsGroupHolder(it as ViewGroup).apply {
                this.listener = this@UserCorrectWordsFragment
            }
        }
        recyclerView.adapter = typesAdapter

        // Each new suggestion list resizes the list view, replaces the adapter's items, redraws
        // the list and scrolls back to position NO_INDEX.
        val lambdaObserver: (List<CorrectWordsItem>) -> Unit = {
            if (it.size >= 3) {
                val params = getBinding().recyclerView.layoutParams
                params.height = ScreenUtils.dpToPxWithContext(requireContext(), 328f)
                getBinding().recyclerView.layoutParams = params
            } else {
                val params = getBinding().recyclerView.layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                getBinding().recyclerView.layoutParams = params
            }
            val adapter = getBinding().recyclerView.adapter as? TypesAdapter
            adapter?.resetItems2(it)
            val adapter2 = getBinding().recyclerView.adapter as? TypesAdapter
            adapter2?.notifyDataSetChanged()
            getBinding().recyclerView.scrollToPosition(NO_INDEX)
        }
        getViewModel().wordItems.observe(
            viewLifecycleOwner,
            LiveDataObserver(lambdaObserver, 4)
        )
    }

    /**
     * Dismisses a suggestion: it removes the suggestion from the shown list, counts one ignore and
     * removes the matching error from its paragraph.
     */
    override fun onDismissRequested(correctWordItem: CorrectWordsItem) {
        val typesAdapter = getBinding().recyclerView.adapter as? TypesAdapter
        typesAdapter?.run {
            // Items are compared with equals, so every entry equal to the dismissed one is
            // removed. If none matched, the adapter is left untouched.
            val newData = items.filter { it != correctWordItem }
            if (newData.size != items.size) {
                resetItems2(newData)
            }
        }
        val model = getViewModel()
        val adapter = getBinding().recyclerView.adapter
        // Emptiness is read after the removal, so it is true when the dismissed item was the last
        // one shown. With no adapter it stays false.
        val isEmpty = adapter != null && adapter.itemCount == 0
        model.correctionCounts.ignoreCount++
        model.isCorrectionEdited = true
        val items = model.mutableParagraphs.value
        if (items != null) {
            // As in onReplaceRequested, the word's endOffset identifies the paragraph by serNo.
            val item = items.firstOrNull { it.serNo == correctWordItem.endOffset }
            if (item != null) {
                val matched = item.words.filter {
                    it.offset == correctWordItem.startOffset && it.wrongWords == correctWordItem.wrongWord
                }
                item.words = item.words - matched.toSet()
                item.highlightStart = -1
                item.highlightLength = 0
            }
        }
        // Assigning the value to itself notifies observers, even when no paragraph matched.
        model.mutableParagraphs.value = model.mutableParagraphs.value
        // The last suggestion goes to selectNext; otherwise UserCorrectWordIgnoreCoroutine is
        // launched.
        if (isEmpty) {
            model.selectNext(correctWordItem)
        } else {
            model.viewModelScope.launch { UserCorrectWordIgnoreCoroutine(model).run() }
        }
    }
}
