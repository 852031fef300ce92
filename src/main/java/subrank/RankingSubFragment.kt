package subrank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ranking2.RankingAdapter
import app.ranking2.TabAdapter
import app.ranking3.RankingFilterResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mobi.renvitec.function.rank.RankingActivity
import ranking.api.NewContentRankingFactory

/**
 * One page of the ranking screen: the filter group at "pagePosition" in the activity's filter
 * list. Its ranking types are tabs; the selected type's ranking (with its first filter's params)
 * is listed page by page. The group that the activity preselected opens on its preselected type.
 */
class RankingSubFragment : Fragment() {

    private val rankingViewModel get() = (requireActivity() as RankingActivity).viewModel

    private val rankingAdapter = RankingAdapter()
    private var listJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val tabList = RecyclerView(context)
        tabList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        root.addView(tabList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val rankList = RecyclerView(context)
        rankList.layoutManager = LinearLayoutManager(context)
        rankList.adapter = rankingAdapter
        root.addView(rankList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pagePosition = arguments?.getInt("pagePosition") ?: 0
        val group = rankingViewModel.rankingList.value?.topFilterItems?.getOrNull(pagePosition) ?: return
        val rankingTypes = group.secondFilterItems ?: return
        // The preselected filter names its group by rank and its ranking type by score.
        val selected = rankingViewModel.selectedFilter
        val initialType = if (selected != null && selected.rank == pagePosition) selected.score else 0
        val tabList = (view as ViewGroup).getChildAt(0) as RecyclerView
        tabList.adapter = TabAdapter(rankingTypes, initialType, { _, newPosition ->
            rankingTypes.getOrNull(newPosition)?.let { showRanking(pagePosition, newPosition, it) }
        })
    }

    /**
     * Lists one ranking type. Its pages are cached in the activity's view model by group and type,
     * so going back to a tab shows what was already loaded.
     */
    private fun showRanking(pagePosition: Int, typePosition: Int, rankingType: RankingFilterResponse.FilterGroup.FilterSubItem) {
        val params = rankingType.thirdFilterItems?.firstOrNull()?.params ?: HashMap()
        val viewModel = rankingViewModel
        val pages = viewModel.pagesByKey.getOrPut("$pagePosition-$typePosition") {
            Pager(PagingConfig(pageSize = 20)) { NewContentRankingFactory(params) {}() }
                .flow.cachedIn(viewModel.viewModelScope)
        }
        listJob?.cancel()
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            pages.collectLatest { rankingAdapter.submitData(it) }
        }
    }
}
