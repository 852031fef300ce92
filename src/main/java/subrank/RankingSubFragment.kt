/*
 * Builds one page of a ranking screen in three levels: a horizontal row of ranking types, tabs for
 * the chosen type's filters, and a paged list for the chosen filter. Choosing a type calls
 * showFilters, which rebuilds the tabs and selects the first. Selecting a tab calls showRanking,
 * which swaps the list's paging flow. The view model keeps each filter's flow, so switching back
 * needs no new load.
 */
package subrank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.ranking2.LoadingStateAdapter
import app.ranking2.RankingAdapter
import app.ranking2.TabAdapter
import app.ranking3.RankingFilterResponse
import app.ui3.ClickHandler2
import belnotra.ActivityViewModels
import com.google.android.material.tabs.TabLayout
import com.toon.novel.ease.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ranking.api.NewContentRankingFactory
import ranking.api.RankingViewModel

/**
 * One page of the ranking screen: the top filter group at "pagePosition". Its ranking types are the
 * tab row, the chosen type's filters the tabs below it, and the chosen filter's ranking the list.
 */
class RankingSubFragment : BaseFragment() {
    /**
     * Looked up with requireActivity, so it can only be read once the fragment is attached.
     */
    val viewModel by lazy { ActivityViewModels.getVM(requireActivity(), RankingViewModel::class.java) }

    lateinit var pageAdapter: RankingAdapter
    private lateinit var filterTabs: TabLayout
    private var listJob: Job? = null
    private var details: List<RankingFilterResponse.FilterGroup.FilterSubItem.FilterDetail> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ranking_sub, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val position = arguments?.getInt("pagePosition") ?: 0
        // With no ranking list yet, or no group at this position, the page keeps an empty view and
        // no adapter or listener is set.
        val group = viewModel.rankingList.value?.topFilterItems?.getOrNull(position) ?: return
        val errorLay = view.findViewById<View>(R.id.rankingErrorLay)
        errorLay.setOnClickListener(ClickHandler2(errorLay, this, 5))

        pageAdapter = RankingAdapter()
        // Only a failed refresh shows the error layout; failed appends go to the footer, whose
        // retry reloads the failed page.
        pageAdapter.addLoadStateListener { errorLay.visibility = if (it.refresh is LoadState.Error) View.VISIBLE else View.GONE }
        view.findViewById<RecyclerView>(R.id.rankingList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = pageAdapter.withLoadStateFooter(LoadingStateAdapter { pageAdapter.retry() })
        }

        filterTabs = view.findViewById(R.id.rankingFilterTabs)
        filterTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A tab index past the end of details gives null, which stops the list.
            override fun onTabSelected(tab: TabLayout.Tab) = showRanking(details.getOrNull(tab.position))
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The ranking type that the page source picked on this page is selected first.
        val selected = viewModel.selectedFilter?.takeIf { it.rank == position }?.score ?: 0
        val types = group.secondFilterItems.orEmpty()
        view.findViewById<RecyclerView>(R.id.rankingTypes).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // showFilters runs only when TabAdapter calls back with a position; a position past
            // the end of types clears the tabs.
            adapter = TabAdapter(types, selected, { _, newPosition -> showFilters(types.getOrNull(newPosition)) })
        }
    }

    /** The filters of the chosen ranking type become the tabs; the first one's ranking shows. */
    private fun showFilters(type: RankingFilterResponse.FilterGroup.FilterSubItem?) {
        details = type?.thirdFilterItems.orEmpty()
        filterTabs.removeAllTabs()
        // A single filter still gets a tab and is selected, but the tab row stays hidden.
        filterTabs.visibility = if (details.size > 1) View.VISIBLE else View.GONE
        // Tabs are added unselected so the listener does not fire for each; selecting the first
        // one then calls showRanking once.
        details.forEach { filterTabs.addTab(filterTabs.newTab().setText(it.name), false) }
        if (details.isNotEmpty()) filterTabs.getTabAt(0)?.select() else showRanking(null)
    }

    /** Each filter's pages are built once per screen and kept in the view model by their params. */
    private fun showRanking(detail: RankingFilterResponse.FilterGroup.FilterSubItem.FilterDetail?) {
        // Cancelled before the params check, so a null filter also stops the previous flow from
        // feeding the adapter.
        listJob?.cancel()
        val params = detail?.params ?: return
        // Keyed by the string form of the params, so filters whose params print the same share one
        // flow. cachedIn ties the flow to the view model's scope, so it outlives this view.
        val pages = viewModel.pagesByKey.getOrPut(params.toString()) {
            Pager(PagingConfig(pageSize = 20), pagingSourceFactory = NewContentRankingFactory(params) {})
                .flow.cachedIn(viewModel.viewModelScope)
        }
        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed;
        // collectLatest drops a submit still running when newer data arrives.
        listJob = viewLifecycleOwner.lifecycleScope.launch { pages.collectLatest { pageAdapter.submitData(it) } }
    }
}
