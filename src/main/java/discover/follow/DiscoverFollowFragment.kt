/*
 * Builds the follow tab of discover as one RecyclerView. From top to bottom it shows followed
 * users who are live, followed topics, the paged feed with suggested users spliced in, a
 * load-state footer and an empty hint. The feed comes from FeedViewModel's pager into
 * DynamicFeedAdapter. reloadData fetches the three header sections through ApiRequests and writes
 * them into FollowViewModel LiveData, whose observers update the matching adapters. One load-state
 * listener drives the swipe spinner, the error view, the footer and the empty hint. Resume,
 * pull-to-refresh and becoming visible re-fetch everything, while a SwitchState event refreshes
 * only the feed.
 */
package discover.follow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapter.FooterLoadStateAdapter
import app.comment.BaseFragment
import app.core2.UserManager
import app.feed.model.ForumPageResponse
import app.fiction.reader.AppUtils
import app.follow.FeedViewModel
import app.follow.FollowViewModel
import androidx.paging.liveData
import app.model.feed.FeedBannerResponse
import app.model.feed.SuggestionListResponse
import app.nav.PageInfoHolder
import app.paging2.InsertAdapter
import app.topic.feed.DynamicFeedAdapter
import app.feed.placeholder.EmptyStateAdapter as EmptyHintAdapter
import app.topic.feed.FollowRecommendAdapter
import app.topic.feed.TopicHeaderAdapter
import app.topic.feed.UserHeaderAdapter
import app.util2.ApiRequests
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import model.state.SwitchState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiscoverFollowFragment : BaseFragment(), SwipeRefreshPlus.OnRefreshListener {

    val TAG = "DiscoverFollowFragment"
    companion object {
        /**
         * Fallback insert position for the suggested users when the response or its
         * userSuggestionIndex is null.
         */
        const val DEFAULT_INDEX = 0
    }

    private val userListViewModel: FeedViewModel by viewModels()
    val discoverViewModel: FollowViewModel by viewModels()

    val pageLoader by lazy { DynamicFeedAdapter() }
    private val interestedUsersAdapter by lazy { FollowRecommendAdapter(UserFollowListener(this)) }
    private val hotTopicsHolder by lazy { TopicHeaderAdapter.TopicSectionGroup() }
    // Feed items with the suggested users inserted at the server-given position
    private val headerAdapter by lazy { InsertAdapter(pageLoader, interestedUsersAdapter) }
    private val anchorAdapter by lazy { UserHeaderAdapter() }
    private val emptyAdapter by lazy { EmptyHintAdapter() }

    private var swipeRefresh: SwipeRefreshPlus? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var errorStub: ViewStub
    private var errorView: View? = null


    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "关注"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ty, container, false)

    }

    /**
     * Pairs with the registration at the end of onViewCreated, so registration follows the view's
     * lifetime; the isRegistered check skips unregistering when nothing was registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Sticky, so a SwitchState posted before registration is delivered as soon as onViewCreated
     * registers; only the paged feed is refreshed here, not the header sections.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: SwitchState) {
        // 重新刷新数据
        pageLoader.refresh()
    }

    override fun onPause() {
        super.onPause()
        applyWindowBackground(false)
    }

    /**
     * Every resume re-fetches the header sections; the window background is cleared here and set
     * back to white in onPause.
     */
    override fun onResume() {
        super.onResume()
        applyWindowBackground(true)
        reloadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.recyclerView = view.findViewById(R.id.bsf)
        this.swipeRefresh = view.findViewById(R.id.b2z)
        this.errorStub = view.findViewById(R.id.d5i)
        // Change animations are turned off, so the many notifyDataSetChanged calls below rebind
        // items without a crossfade.
        val itemAnimator = recyclerView?.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        val footerAdapter = FooterLoadStateAdapter { pageLoader.retry() }

        // The order of adapters is the on-screen order, so the empty hint sits after the footer at
        // the very end.
        recyclerView?.adapter = ConcatAdapter(anchorAdapter
            , hotTopicsHolder
            , headerAdapter
            , footerAdapter
            , emptyAdapter)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        swipeRefresh?.setScrollMode(2)
        swipeRefresh?.setOnRefreshListener(this)

        // Runs on every paging load-state change: the refresh state drives the spinner and error
        // view, and the append state drives the footer.
        pageLoader.addLoadStateListener { m ->
            swipeRefresh?.setRefresh(m.refresh is LoadState.Loading)
            footerAdapter.loadState = m.append

            val error = m.refresh is LoadState.Error
            // A ViewStub can inflate only once, so the inflated view is kept and afterwards only
            // shown or hidden; tapping it refreshes the feed.
            if (error) {
                if (errorView != null) {
                    errorView?.setVisibility(View.VISIBLE);
                } else {
                    errorView = errorStub.inflate();
                    errorView?.setOnClickListener { pageLoader.refresh() }
                }
            } else {
                errorView?.setVisibility(View.GONE);
            }

            // Empty only when loading has settled and paging reached its end with no items, for
            // example refresh and append both NotLoading, endOfPaginationReached true and
            // itemCount 0; the footer is then disabled so only the hint shows.
            val isEmpty = m.refresh is LoadState.NotLoading &&
                m.append is LoadState.NotLoading &&
                m.append.endOfPaginationReached &&
                pageLoader.itemCount <= 0

            emptyAdapter.visible = isEmpty
            emptyAdapter.notifyDataSetChanged()
            footerAdapter.setFooterEnabled(!isEmpty && m.refresh is LoadState.NotLoading)
        }

        // submitData suspends, so each new PagingData is submitted from a coroutine.
        userListViewModel.feedPager.liveData.observe(viewLifecycleOwner) { its ->
            AppUtils.lifecycleFlow(this).launch {
                pageLoader.submitData(its)
            }
        }

        discoverViewModel.commentLiveData.observe(viewLifecycleOwner) { data ->
            interestedUsersAdapter.response = data
            interestedUsersAdapter.notifyDataSetChanged()
            // A null response or a missing index places the suggestions at DEFAULT_INDEX, 0.
            headerAdapter.splitIndex = data?.userSuggestionIndex ?: DEFAULT_INDEX
            headerAdapter.notifyDataSetChanged()
        }

        // Nothing is updated until the topic group has a header adapter; the spacer is hidden when
        // the topic list is null or empty.
        discoverViewModel.userLiveData.observe(viewLifecycleOwner) { data ->
            hotTopicsHolder.header?.let { header ->
                header.feed = data
                header.notifyDataSetChanged()
                if (data?.data.isNullOrEmpty()) {
                    hotTopicsHolder.spacer.apply {
                        visible = false
                        notifyDataSetChanged()
                    }
                } else {
                    hotTopicsHolder.spacer.apply {
                        visible = true
                        notifyDataSetChanged()
                    }
                }
            }

        }

        discoverViewModel.postLiveData.observe(viewLifecycleOwner) { data ->
            anchorAdapter.state = data
            // The inner adapter is notified as well, so its rows also rebind to the new state.
            anchorAdapter.notifyDataSetChanged()
            anchorAdapter.innerAdapter.notifyDataSetChanged()
        }



        // Registers last, after every observer is wired, so a sticky SwitchState delivered here
        // refreshes a fully set-up feed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Sends up to three independent requests; each callback writes one LiveData and the observers
     * set up in onViewCreated apply it, so results can arrive in any order.
     */
    override fun reloadData() {
        // Suggested users
        val viewModel = discoverViewModel
        // The flag is raised before the suggestions request and lowered in its callback, and
        // updateFollowEnabled is re-run at each change; the topics request uses hasUnsavedFollowB
        // the same way.
        viewModel.hasUnsavedFollowA = true
        viewModel.updateFollowEnabled()
        ApiRequests.getJson("/api/homepage/interestedUsers", null, { result: SuggestionListResponse?, _, _ ->
            viewModel.hasUnsavedFollowA = false
            viewModel.updateFollowEnabled()
            viewModel.commentLiveData.value = result
        }, SuggestionListResponse::class.java)

        // Followed topics
        if (UserManager.isLoggedIn()) {
            viewModel.hasUnsavedFollowB = true
            viewModel.updateFollowEnabled()
            ApiRequests.getJson("/api/topic/getUserFollows", hashMapOf("type" to "2"), { result: ForumPageResponse?, _, _ ->
                viewModel.hasUnsavedFollowB = false
                viewModel.updateFollowEnabled()
                viewModel.userLiveData.value = result
            }, ForumPageResponse::class.java)
        } else {
            // Logged-out users get null, so the topic section is cleared rather than left with
            // earlier data; the live section below does the same.
            viewModel.userLiveData.value = null
        }

        // Followed users who are live now
        if (UserManager.isLoggedIn()) {
            ApiRequests.getJson("/api/v2/renvitec-live/LiveUser/getFollowingLivingRoom", null, { result: FeedBannerResponse?, _, _ ->
                viewModel.postLiveData.value = result
            }, FeedBannerResponse::class.java)
        } else {
            viewModel.postLiveData.value = null
        }

    }

    /**
     * True while resumed, which clears the window background; false on pause, which sets it to
     * white.
     */
    fun applyWindowBackground(isPage: Boolean) {
        if (isPage) {
            activity?.window?.setBackgroundDrawable(null)
        } else {
            activity?.window?.setBackgroundDrawableResource(android.R.color.white)
        }
    }

    override fun onRefresh() {
        pageLoader.refresh()
        reloadData()
    }

    /**
     * A missing RecyclerView counts as not at top.
     */
    override fun isAtTop(): Boolean {
        return recyclerView != null && recyclerView!!.computeVerticalScrollOffset() <= 0
    }

    /**
     * Does the same as a pull-to-refresh: the feed is refreshed and the header sections are
     * reloaded.
     */
    override fun onVisible() {
        pageLoader.refresh()
        this.reloadData()
    }

    override fun scrollToTop() {
        recyclerView?.smoothScrollToPosition(0)
    }

    override fun onLoadMore() {}
}
