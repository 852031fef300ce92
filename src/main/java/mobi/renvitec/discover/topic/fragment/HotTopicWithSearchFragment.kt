/*
 * Fragment that shows a refreshable topic list with a search box whose results replace it in a
 * second list. onCreateView fills the request args from the activity-wide paging model, and
 * onViewCreated builds the adapters, footer and search input before its first call to loadTopics.
 * loadTopics reloads the paged topics and, unless the args limit the screen to the topic adapter,
 * asks for banner topics that return through the shared model's postsLiveData. Search requests go
 * to the fragment-scoped topic model, whose live data drive the search list, toasts and loading
 * view. Back first hides open search results and otherwise finishes the activity.
 */
package mobi.renvitec.discover.topic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.ActivityViewModels
import app.adapter2.TopicAdapter
import app.callback.ListenerDispatcher
import app.click2.FragmentLambdaObserver
import app.comment.BaseFragment
import app.discover.DiscoverHeaderAdapter
import app.discover2.HotTopicsObserver
import app.discover2.LoadingVisibilityHandler
import app.discover2.SearchEditorActionListener
import app.discover2.SearchTopicClickListener
import app.discover2.SearchTopicsObserver
import app.discover2.SubmitSuccessToast
import app.contribution3.ResultHandler
import app.post.PostApi
import app.feed.model.ImageListResponse
import app.util2.ApiRequests
import app.observer.ContributionNavObserver
import app.observer.IndexedObserverD
import app.paging2.RemotePagingAdapter
import app.paging2.ListPresenter
import app.topic.select.SelectTopicViewModel
import app.topic.select.ViewModelFactories
import app.topic4.TopicPagingViewModel
import com.toon.novel.ease.R
import renvitec.ui.observers.SwitchObserver
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import mobi.renvitec.community.databinding.FragmentHotTopicWithSearchBinding

class HotTopicWithSearchFragment : BaseFragment(), SwipeRefreshPlus.OnRefreshListener {
    lateinit var binding: FragmentHotTopicWithSearchBinding

    /**
     * Fragment-scoped model that runs topic searches; the observers set up in onViewCreated follow
     * its results, refresh flag and loading state.
     */
    val topicViewModel: SelectTopicViewModel by viewModels { ViewModelFactories.factory }

    /**
     * Assigned in onViewCreated, so loadTopics and onRefresh must not run before it.
     */
    lateinit var topicAdapter: DiscoverHeaderAdapter
    lateinit var searchAdapter: TopicAdapter
    /**
     * Default instance, replaced in onCreateView when the "param" argument holds a HotTopicArgs.
     */
    var args: HotTopicArgs = HotTopicArgs()

    /**
     * Shows the refresh spinner, then refreshes the paged topic list and attaches
     * ListenerDispatcher(this, 9) to run when that refresh finishes.
     */
    fun loadTopics() {
        binding.refreshLayout.setRefresh(true)
        topicAdapter.listAdapter.refresh()
            .doFinally(ListenerDispatcher(this, 9))
            .subscribe()
        if (!args.isTopicAdapterOnly()) {
            val viewModel = sharedViewModel
            // The banner topics of the shared model's community type (pageSize holds it, as in
            // onCreateView); ResultHandler kind 2 posts them into postsLiveData.
            PostApi.getBanners(0, viewModel.pageSize, 2, ResultHandler(viewModel, 2) as ApiRequests.ResponseListener<ImageListResponse>)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set before args may be replaced, so a passed-in HotTopicArgs keeps its own api value
        // rather than this one.
        args.api = "/api/post/topics"
        args = arguments?.getSerializable("param") as? HotTopicArgs ?: args
        // Guarantees a map exists, so the non-null assertions below cannot fail.
        args.apiParams ?: run { args.apiParams = HashMap() }
        // Overwrites any passed value with the shared model's numbers; for example, pageSize 3 and
        // pageIndex 0 give community_type "3" and topic_list_id "0".
        args.apiParams!!["community_type"] = sharedViewModel.pageSize.toString()
        args.apiParams!!["topic_list_id"] = sharedViewModel.pageIndex.toString()
        binding = FragmentHotTopicWithSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            navBar.back.setOnClickListener { handleBack() }
            // Refresh-disabled screens get scroll mode 4 and no pull-to-refresh; all others keep
            // mode 2 with refresh on.
            if (args.isDisableRefresh()) {
                refreshLayout.setScrollMode(4)
                refreshLayout.disableRefresh()
            } else {
                refreshLayout.setScrollMode(2)
            }
            refreshLayout.setOnRefreshListener(this@HotTopicWithSearchFragment)
            topicsRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Receives the same args object, so the paged topic requests carry the endpoint and
            // parameters filled in onCreateView.
            topicAdapter =
                DiscoverHeaderAdapter(args, args.isTopicAdapterOnly()).apply {
                    // Any end of the topic list's load (items, none, or an error) hides the loading view.
                    listAdapter.loadStateListener = ListPresenter.LoadingListener {
                        binding.loadingView.root.visibility = View.GONE
                    }
                    topicsRv.adapter = this
                }
            // "no more" footer shown below the topic list
            val noMoreView = LayoutInflater.from(activity).inflate(R.layout.a8f, null, false)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Padding values are in pixels, not dp.
            noMoreView.setPadding(10, 10, 10, 10)
            refreshLayout.setFooterView(noMoreView, params)

            // Hidden until search results arrive; handleBack relies on this visibility to decide
            // whether back closes the search or the screen.
            searchTopicsRv.apply {
                visibility = View.GONE
                layoutManager = LinearLayoutManager(
                    this@HotTopicWithSearchFragment.context,
                    RecyclerView.VERTICAL,
                    false
                )
                searchAdapter = TopicAdapter(SearchTopicClickListener(this@HotTopicWithSearchFragment))
                adapter = searchAdapter
            }
            searchEditText.setOnEditorActionListener(
                SearchEditorActionListener(
                    this@HotTopicWithSearchFragment,
                    binding
                )
            )
            // Trimming makes whitespace-only input count as empty, so it sends no search; "  cats
            // " is sent as "cats".
            searchButton.setOnClickListener {
                val topic = searchEditText.text.toString().trim()
                if (topic.isEmpty()) {
                    return@setOnClickListener
                }
                topicViewModel.searchTopic(topic)
            }
        }
        // Runs only after topicAdapter and the refresh layout are set up, because loadTopics uses
        // both.
        loadTopics()

        // All four observers are bound to viewLifecycleOwner, so they stop once the view is
        // destroyed even though sharedViewModel outlives this fragment.
        sharedViewModel.postsLiveData.observe(
            viewLifecycleOwner,
            ContributionNavObserver(HotTopicsObserver(this), 15)
        )
        topicViewModel.searchResultsLive.observe(
            viewLifecycleOwner,
            IndexedObserverD(SearchTopicsObserver(this), 11)
        )
        topicViewModel.refreshingLive.observe(
            viewLifecycleOwner,
            FragmentLambdaObserver(SubmitSuccessToast(this), 11)
        )
        topicViewModel.loadingStateLive.observe(
            viewLifecycleOwner,
            SwitchObserver(LoadingVisibilityHandler(this), 8)
        )

        // Routes system back through the same handleBack as the nav bar button, for as long as the
        // view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBack()
                }
            }
        )
    }

    fun handleBack() {
        if (binding.searchTopicsRv.visibility == View.VISIBLE) {
            binding.searchTopicsRv.visibility = View.GONE
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Pull-to-refresh repeats the full load, banners included unless the args limit the screen to
     * the topic adapter.
     */
    override fun onRefresh() {
        loadTopics()
    }

    fun onPageReset() {
    }

    /**
     * Activity-scoped, so it is shared with the activity's other users; first read in
     * onCreateView, where requireActivity already works.
     */
    val sharedViewModel: TopicPagingViewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), TopicPagingViewModel::class.java)
    }

    /**
     * Both flags default to false and have only getters, so other values come from the instance
     * passed as the "param" argument.
     */
    class HotTopicArgs : RemotePagingAdapter.ApiRequest() {
        private var topicAdapterOnly: Boolean = false
        private var disableRefresh: Boolean = false
        fun isTopicAdapterOnly() = topicAdapterOnly

        fun isDisableRefresh(): Boolean = disableRefresh
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
