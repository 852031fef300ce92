/*
 * Shows a vertical list of content items backed by an activity-wide UserCorrectViewModel and
 * passes correction results back into that model. The view binding, the view model and the adapter
 * are each built lazily on first access through their getters. The binding therefore inflates its
 * layout only when onCreateView asks for the root. onViewCreated sets up the list and then
 * observes four view model streams, each through a wrapper built from this fragment and a number.
 * onResult stores the three counts and publishes the word list through mutableWordItems.
 */
package app.contribution6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.ActivityViewModels
import app.comment.BaseFragment
import app.click2.FragmentLambdaObserver
import app.common.CommonUtils
import app.contribution3.UserCorrectViewModel
import app.editor.CorrectWordsItem
import app.observer.IndexedObserverA
import app.observer.IndexedObserverD
import app.ui3.ContentItem
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.FragmentCorrectContentBinding
import renvitec.ui.observers.SwitchObserver
import recycler.types.TypesAdapter

class CorrectContentFragment : BaseFragment(), ResultCallback2 {

    companion object {
        const val NO_INDEX = 0
    }

    val binding: Lazy<FragmentCorrectContentBinding> = lazy {
        val data = layoutInflater.inflate(R.layout.tj, null, false)
        // A null lookup means the inflated layout lacks the list view, and the exception names the
        // missing id by its resource name.
        val recyclerView = (CommonUtils.findViewInChildren(data, R.id.bvq) as RecyclerView?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(data.resources.getResourceName(R.id.bvq)))
        FragmentCorrectContentBinding(data as ConstraintLayout, recyclerView)
    }
    val viewModel: Lazy<UserCorrectViewModel> = lazy {
        // The model is keyed on the host activity rather than on this fragment, so fragments that
        // request UserCorrectViewModel the same way get the same model.
        ActivityViewModels.getVM(
            requireActivity(),
            UserCorrectViewModel::class.java
        )
    }

    val adapter: Lazy<TypesAdapter> = lazy {
        val typesAdapter = TypesAdapter()
        // Every ContentItem in the list is given a holder from NewWorksHolderCreator, which
        // receives this fragment.
        CommonUtils.registerCreator(typesAdapter, ContentItem::class.java, NewWorksHolderCreator(this))
        typesAdapter
    }

    fun getBinding(): FragmentCorrectContentBinding {
        return binding.value
    }

    fun getAdapter(): TypesAdapter {
        return adapter.value
    }

    fun getViewModel(): UserCorrectViewModel {
        return viewModel.value
    }

    /**
     * Holds -1 in all three slots until onResult replaces it with the triple it receives.
     */
    var counts: Triple<Int, Int, Int> =
        Triple(-1, -1, -1)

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
        recyclerView.adapter = getAdapter()
        getViewModel().paragraphs.observe(viewLifecycleOwner, IndexedObserverD(ContentCountObserver(this), 4))
        getViewModel().saveEnabled.observe(viewLifecycleOwner, FragmentLambdaObserver(ButtonStateHandler(this), 3))
        getViewModel().showTip.observe(viewLifecycleOwner, SwitchObserver(SpanClickHandler(this), 3))
        getViewModel().selectedWord.observe(viewLifecycleOwner, IndexedObserverA(ContentErrorObserver(this), 5))
    }

    override fun onResult(showTip: List<CorrectWordsItem>, triple: Triple<Int, Int, Int>) {
        counts = triple
        getViewModel().mutableWordItems.value = showTip
    }
}
