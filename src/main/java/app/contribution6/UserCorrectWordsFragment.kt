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

/**
 * Lists correction suggestions and applies replace or dismiss to the paragraphs held in the view
 * model obtained through the activity.
 */
class UserCorrectWordsFragment : BaseFragment(), VoiceInputCallback {

    companion object {
        private const val NO_INDEX = 0
    }

    /**
     * Lazy because requireActivity throws before the fragment is attached, so the first access
     * must happen after attach.
     */
    private val viewModel: Lazy<UserCorrectViewModel> = lazy {
        ActivityViewModels.getVM(
            requireActivity(),
            UserCorrectViewModel::class.java
        )
    }
    /**
     * Inflated without a parent; throws with the resource name if R.id.bvr is absent from the
     * layout.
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
     * The correction is counted and the model marked modified before the replacement is attempted,
     * so a failed replace is still counted.
     */
    override fun onReplaceRequested(correctWordItem: CorrectWordsItem, correctWord: String) {
        val model = getViewModel()
        model.stats.correctedCount++
        model.hasCorrection.value = true
        model.modified = true
        val items = model.contentItems.value
        val item = items?.firstOrNull { it.index == correctWordItem.contentIndex }
        if (item != null) {
            try {
                val content = item.content
                if (content != null) {
                    val start = correctWordItem.offset
                    // The end index is exclusive; an offset past the content throws and is
                    // swallowed below, leaving the paragraph as it was.
                    item.content = content.replaceRange(start, correctWordItem.word.length + start, correctWord).toString()
                    val error = item.errors.firstOrNull {
                        it.offset == correctWordItem.offset && it.wrongWords == correctWordItem.word
                    }
                    if (error != null) {
                        item.errors.remove(error)
                    }
                    item.state = 0
                }
            } catch (e: Exception) {
                // the paragraph stays unchanged when the word cannot be replaced
            }
        }
        // Example: a 3-character word at offset 10 replaced by 5 characters shifts errors at
        // offset 13 or later by +2.
        if (item != null) {
            // errors behind the replaced word move by the change in length
            item.errors
                .filter { it.offset >= correctWordItem.word.length + correctWordItem.offset }
                .forEach { it.offset += correctWord.length - correctWordItem.word.length }
        }
        if (item != null) {
            // errors whose text no longer matches the paragraph are dropped and counted as ignored
            val stale = item.errors.filter { error ->
                var mismatch = true
                // If the substring runs past the end it throws, mismatch stays true, and the error
                // is dropped.
                try {
                    val start = error.offset
                    mismatch = item.content!!.substring(start, error.wrongWords.length + start) != error.wrongWords
                } catch (e: Exception) {
                }
                mismatch
            }
            model.stats.ignoredCount += stale.size
            item.errors.removeAll(stale)
        }
        // The list is mutated in place, so reassigning it is what notifies observers.
        model.contentItems.value = items
        model.onItemHandled(correctWordItem)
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
        CommonUtils.registerCreator(typesAdapter, CorrectWordsItem::class.java) {
            CorrectWordsGroupHolder(it as ViewGroup).apply {
                this.listener = this@UserCorrectWordsFragment
            }
        }
        recyclerView.adapter = typesAdapter

        // Three or more suggestions cap the list at 328dp; fewer let it wrap its content.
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

    override fun onDismissRequested(correctWordItem: CorrectWordsItem) {
        // The item leaves the adapter first, so isEmpty below reflects the list after removal.
        val typesAdapter = getBinding().recyclerView.adapter as? TypesAdapter
        typesAdapter?.run {
            val newData = items.filter { it != correctWordItem }
            if (newData.size != items.size) {
                resetItems2(newData)
            }
        }
        val model = getViewModel()
        val adapter = getBinding().recyclerView.adapter
        // A missing adapter counts as not empty and takes the coroutine path.
        val isEmpty = adapter != null && adapter.itemCount == 0
        model.stats.ignoredCount++
        model.modified = true
        val items = model.contentItems.value
        if (items != null) {
            val item = items.firstOrNull { it.index == correctWordItem.contentIndex }
            if (item != null) {
                val matched = item.errors.filter {
                    it.offset == correctWordItem.offset && it.wrongWords == correctWordItem.word
                }
                item.errors.removeAll(matched)
                item.state = 0
            }
        }
        // Reassigning the same value re-notifies observers after the in-place error removal.
        model.contentItems.value = model.contentItems.value
        // The last suggestion goes to onItemHandled; otherwise UserCorrectWordIgnoreCoroutine is
        // launched.
        if (isEmpty) {
            model.onItemHandled(correctWordItem)
        } else {
            model.viewModelScope.launch { UserCorrectWordIgnoreCoroutine(model).run() }
        }
    }
}
