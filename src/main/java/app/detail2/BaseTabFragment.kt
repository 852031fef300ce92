/*
 * Base for the detail tabs. Each tab shows one RecyclerView fed by a single ConcatAdapter, and
 * subclasses add their adapters to it in setupHighlights or setupContent. On resume and after
 * every scroll, the tab checks whether adapter position targetPosition is on screen and writes the
 * opposite into the view model's errorFlagLive. binding is set in onCreateView and must not be
 * read before it.
 */
package app.detail2

import belnotra.ActivityViewModels
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.click2.SelectorLambdaObserver
import app.comment.BaseFragment
import app.contentdetail.viewmodel.ContentDetailViewModel
import mobi.renvitec.contentdetail.databinding.ContentDetailTabRecycleviewBinding

@SuppressLint("NotifyDataSetChanged")
open class BaseTabFragment : BaseFragment() {
    val viewModel: ContentDetailViewModel by lazy {
        // Looked up from the hosting activity on first use; requireActivity throws if the fragment
        // is not attached by then.
        ActivityViewModels.getVM(requireActivity(), ContentDetailViewModel::class.java)
    }
    lateinit var binding: ContentDetailTabRecycleviewBinding

    /**
     * Both getters read the view model on every access: tabIndex is contentId and selectedPosition
     * is type.
     */
    val tabIndex get() = viewModel.contentId
    val selectedPosition get() = viewModel.type
    /**
     * Starts empty and gets its child adapters only from subclasses.
     */
    val adapter = ConcatAdapter()
    /**
     * The adapter position whose visibility updateScrollState tracks.
     */
    var targetPosition = 2

    open val isHighlightEnabled = false

    /**
     * Whether the tab lists the read button. The tabs that turn isHighlightEnabled on (highlight
     * episodes, characters) are the ones that show it.
     */
    fun hasReadButton(): Boolean = isHighlightEnabled

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContentDetailTabRecycleviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pageRecycler.run {
            layoutManager = LinearLayoutManager(requireContext())
            // Every scroll calls updateScrollState through this listener.
            addOnScrollListener(TabScrollListener(this@BaseTabFragment))
            adapter = this@BaseTabFragment.adapter
        }
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.detailResult.observe(viewLifecycleOwner, SelectorLambdaObserver(DetailContentBinder(this), 7))
    }

    override fun onResume() {
        super.onResume()
        updateScrollState()
    }

    /**
     * Example: with rows 0 to 1 visible, 2 is outside and the flag becomes true; with rows 1 to 4
     * visible, it becomes false. An empty list gives -1..-1, so the flag is true.
     */
    internal fun updateScrollState() {
        // Returns early while no layout manager is set.
        val lm = binding.pageRecycler.layoutManager as LinearLayoutManager? ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        val isTabVisible = targetPosition in first..last
        // 发生变化时才广播，防止滑动时总是不必要的响应
        if (viewModel.errorFlagLive.value != !isTabVisible) {
            viewModel.errorFlagLive.value = !isTabVisible
        }
    }

    /**
     * Both default to no-ops for tabs that have nothing to add.
     */
    open fun setupHighlights() = Unit
    open fun setupContent() = Unit

    companion object {
        const val INITIAL_POSITION = 0
    }
}
