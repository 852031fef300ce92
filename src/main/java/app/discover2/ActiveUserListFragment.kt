/*
 * Shows a paged list of active users above the current user's own avatar, name, contribution and
 * rank. Pages come from the activity-scoped view model, are flattened from page-state objects into
 * single items and go to a paging adapter wrapped with a load-state footer. Two load-state
 * listeners drive the pull-to-refresh spinner, the error view and the footer; they are kept in
 * fields so onDestroyView can detach them. Each onResume asks the view model to reload the user's
 * score and rank, which arrive through rankingData and fill the header row.
 */
package app.discover2

import app.core2.UserManager
import app.discover.ActiveUserAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.flatMap
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment.BaseFragment
import com.toon.novel.ease.R
import app.adapter.FooterLoadStateAdapter
import androidx.paging.liveData
import app.nav.UrlHandlerRouter
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import mobi.renvitec.community.databinding.FragmentActiveUserListBinding
import utils.Condition
import app.util2.StatusBarInsetHelper
import app.topic4.ActiveUserListViewModel
import models.HotTopicListResponse

class ActiveUserListFragment : BaseFragment(), SwipeRefreshPlus.OnRefreshListener {

    lateinit var binding: FragmentActiveUserListBinding
    var emptyView: ViewGroup? = null

    val adapterModel: ActiveUserAdapter by lazy { ActiveUserAdapter() }

    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * the data it has loaded.
     */
    val viewModel: ActiveUserListViewModel by activityViewModels()

    /**
     * Held so that the same lambda instances can be removed in onDestroyView; the lazily created
     * adapter belongs to the fragment and outlives each view.
     */
    private var refreshStateListener: ((CombinedLoadStates) -> Unit)? = null
    private var footerStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        return inflater.inflate(R.layout.rx, group, false)
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        // binding must be assigned here, before the rankingData observer below, because that
        // observer reads it.
        val viewBinding = FragmentActiveUserListBinding.bind(view).also { binding = it }
        emptyView = view.findViewById(R.id.bki)
        StatusBarInsetHelper.applyTopInset(viewBinding.root)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.refreshLayout.setScrollMode(2)
        viewBinding.refreshLayout.setOnRefreshListener(this)
        // The spinner shows only while the refresh load runs; the error view shows only when that
        // load failed and hides again on the next Loading or NotLoading state.
        val refreshListener: (CombinedLoadStates) -> Unit = {
            viewBinding.refreshLayout.setRefresh(it.refresh is LoadState.Loading)
            emptyView?.visibility = if (it.refresh is LoadState.Error) View.VISIBLE
            else View.GONE
        }
        refreshStateListener = refreshListener
        adapterModel.addLoadStateListener(refreshListener)
        // Tapping the error view restarts loading from the first page.
        emptyView?.setOnClickListener { adapterModel.refresh() }
        val footerAdapter = FooterLoadStateAdapter {
            adapterModel.retry()
        }
        // The footer is enabled only when the refresh state is NotLoading, so it stays off during
        // a refresh load and after one fails.
        val footerListener: (CombinedLoadStates) -> Unit = {
            footerAdapter.setFooterEnabled(it.refresh is LoadState.NotLoading)
        }
        footerStateListener = footerListener
        adapterModel.addLoadStateListener(footerListener)
        val concatAdapter = adapterModel.withLoadStateFooter(footerAdapter)
        viewBinding.recyclerView.adapter = concatAdapter
        viewBinding.mineHeaderView.setHeaderPath(UserManager.getUserHeader())
        viewBinding.mineNickname.text = UserManager.getUserName()

        // Each emitted PagingData is expanded so that every PageState gives its items as separate
        // rows, and submitData hands the result to the adapter.
        viewModel.pagedUserRanks.liveData.observe(viewLifecycleOwner) { paging ->
            val userPaging = paging.flatMap<HotTopicListResponse.PageState, Any> { item -> item.items }
            adapterModel.submitData(lifecycle, userPaging)
        }
        viewModel.rankingData.observe(viewLifecycleOwner) { result ->
            with(binding) {
                // The ranking row is only shown to logged-in users
                val condition: Condition<Unit> = if (UserManager.isLoggedIn()) {
                    mineActiveContribution.visibility = View.VISIBLE
                    mineRankingNum.visibility = View.VISIBLE
                    Condition.True(Unit)
                } else {
                    Condition.False
                }
                // Logged-out users get both ranking views hidden; for logged-in users the views
                // were already made visible above, so the True branch does nothing.
                when (condition) {
                    is Condition.False -> {
                        mineActiveContribution.visibility = View.GONE
                        mineRankingNum.visibility = View.GONE
                    }
                    is Condition.True -> {}
                }
                val label = context?.resources?.getString(R.string.bn)
                // The texts are filled even when the views are hidden.
                mineActiveContribution.text = "$label ${result?.data?.value}"
                mineRankingNum.text = result?.data?.rank
                mineRankingEntry.setOnClickListener { clickedView ->
                    // Opens the page that explains how the ranking is computed.
                    UrlHandlerRouter.getInstance().openUrlWithCallback(clickedView.context, result?.data?.rankRuleUrl, null)
                }
            }
        }
    }

    /**
     * Left empty; further pages come through the paging adapter and the footer's retry, not
     * through this callback.
     */
    override fun onLoadMore() {
    }

    override fun onDestroyView() {
        // Removal needs the stored lambdas, since a new lambda would not match the ones that were
        // added.
        refreshStateListener?.let { adapterModel.removeLoadStateListener(it) }
        footerStateListener?.let { adapterModel.removeLoadStateListener(it) }
        refreshStateListener = null
        footerStateListener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen refreshes the score and rank in the
        // header row.
        viewModel.loadMineScoreAndRanking()
    }

    override fun onRefresh() {
        // The swipe gesture reloads only the paged list; the header's score and rank reload only
        // in onResume.
        adapterModel.refresh()
    }

    companion object {
        /** The constant that the Java handlers read. */
        const val DEFAULT_MODE = 0
    }
}
