/*
 * Shows a community post feed whose layout is inflated off the main thread into an empty
 * FrameLayout, so onViewCreated only queues ViewSetupRunnable and the inflation callback runs it.
 * setupView reads the arguments, builds a HomeFeedAdapter and binds its sub-adapters to five
 * LiveData fields of the activity-obtained TopicDetailViewModel. loadPosts issues the banner,
 * hot-topic, icon and promotion requests, writes each result into those LiveData, and refreshes
 * the paged posts. Pull-to-refresh, the error view, a keyword LiveData and login-state EventBus
 * events all lead back to loadPosts.
 */
package app.discover2

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import belnotra.getVMWithFactory
import app.buffer.CollectionUtils2
import app.comment.BaseFragment
import app.core.AppUtils
import app.discover.HomeFeedAdapter
import app.discover.PromotionAdapter
import app.feed.model.FloatIconResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import app.feed.model.TagListResponse
import app.home.suggestion2.SuggestionResponse
import app.nav.PageInfoHolder
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import app.paging2.RemotePagingAdapter
import app.post.PostApi
import app.topic4.TopicDetailViewModel
import com.toon.novel.ease.R
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import model.state.SwitchState
import models.BannerListResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class CommunityPostsFragment : BaseFragment(), SwipeRefreshPlus.RefreshListener {

    /**
     * Comes from the "topics" argument. While empty, loadPosts puts no "topic_ids" param on either
     * adapter.
     */
    var topicIds: String = ""

    override fun onRefresh() {
        loadPosts(keyword)
    }

    /**
     * Sets the page up once the async-inflated layout is in place (run by ViewSetupRunnable).
     */
    fun setupView(view: View, savedInstanceState: Bundle?) {
        val argument = arguments
        if (argument != null) {
            topicIds = argument.getString("topics") ?: ""
            // API 33 and above use the typed getSerializable, older versions the untyped one. A
            // value of any other type is ignored, so params stays null.
            val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                argument.getSerializable("param", CommunityPostsParams::class.java)
            } else {
                argument.getSerializable("param")
            }
            if (serializable is CommunityPostsParams) {
                params = serializable
            }
        }
        // When true, loadPosts skips the banner, hot-topic, icon and promotion requests and only
        // refreshes the paged list.
        postAdapterOnly = params?.postAdapterOnly == true
        // params reaches the adapter only when it has an api. Otherwise null is passed, even if
        // params itself exists.
        topicAdapter = if (params?.api != null) {
            HomeFeedAdapter(params, postAdapterOnly)
        } else {
            HomeFeedAdapter(null, postAdapterOnly)
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.bsf)
        if (recyclerView != null) {
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            recyclerView.adapter = topicAdapter
            // The same isDoubleColumnTopic flag also makes loadPosts pick headerAdapter over
            // topicAdapter and turns on the promotion request.
            recyclerView.layoutManager = if (AppUtils.isDoubleColumnTopic()) {
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            } else {
                LinearLayoutManager(context)
            }
        }
        view.findViewById<SwipeRefreshPlus>(R.id.b2z)?.let {
            it.setScrollMode(2)
            it.setOnRefreshListener(this)
        }
        // A tap on the error view loads the page again.
        view.findViewById<View>(R.id.bki)?.setOnClickListener { loadPosts(keyword) }

        // Observers are tied to viewLifecycleOwner, so they detach with the view. The LiveData
        // live in the view model, so a recreated view gets the last values again.
        with(getViewModel()) {
            topicDetailLiveData.observe(viewLifecycleOwner, Observer {
                topicAdapter?.feedAdapter?.bindData(it)
            })
            postsLiveData.observe(viewLifecycleOwner, Observer {
                topicAdapter?.bannerAdapter?.run {
                    bannerData = it
                    notifyDataSetChanged()
                }
            })
            newPostsLiveData.observe(viewLifecycleOwner, Observer {
                topicAdapter?.sectionAdapter?.let { adapter ->
                    val results = ArrayList<List<SuggestionResponse.SuggestionItem>>()
                    if (it != null && it.data != null) {
                        // Each item becomes a SuggestionItem with aspectRatio = width / height,
                        // e.g. 600x300 gives 2.0. If either side is 0 the ratio falls back to 2f.
                        // A null response or null data leaves results empty, which clears the
                        // section.
                        val posts = it.data.mapTo(ArrayList()) { item ->
                            SuggestionResponse.SuggestionItem().apply {
                                imageUrl = item.imageUrl
                                val width = item.imageWidth
                                val height = item.imageHeight
                                aspectRatio = if (width != 0 && height != 0) {
                                    width * 1f / height
                                } else 2f
                                title = item.title
                                trackId = item.trackId
                                clickUrl = item.clickUrl
                                imageWidth = width
                                imageHeight = item.imageHeight
                            }
                        }
                        results.add(posts)
                    }
                    adapter.setData(results)
                }
            })
            topicCommentsLiveData.observe(viewLifecycleOwner, Observer {
                val adapter = topicAdapter
                if (adapter != null) {
                    // The single response is wrapped in a one-element list. A null response gives
                    // a list holding one null.
                    val list = listOf(it)
                    adapter.noticeAdapter.setData(list)
                }
            })
            topicMembersLiveData.observe(viewLifecycleOwner, Observer {
                val adapter = topicAdapter
                // Only in double-column mode, and only when noticeIndex >= 0. The slot is emptied
                // first if hasNotice, then refilled with a PromotionAdapter if the list is
                // non-empty. A null or empty list leaves the slot empty with hasNotice false.
                if (adapter != null && AppUtils.isDoubleColumnTopic()) {
                    val index = adapter.noticeIndex
                    if (index >= 0) {
                        if (adapter.hasNotice) {
                            adapter.removeAdapters(index, 1)
                        }
                        if (CollectionUtils2.isNotEmpty(it)) {
                            val promotionAdapter = PromotionAdapter(it)
                            // noticeIndex is read again after the removal above rather than
                            // reusing index.
                            adapter.insertAdapter(adapter.noticeIndex, promotionAdapter)
                            adapter.hasNotice = true
                        } else {
                            adapter.hasNotice = false
                        }
                    }
                }
            })
        }

        // Once observeKeyword has run, the first load is left to the keyword observer; a keyword
        // that came while the layout was still inflating is searched now.
        if (!keywordBound) {
            loadPosts(keyword)
        } else {
            keyword?.let { keywordObserver?.onChanged(it) }
        }
    }

    fun onPageReset() {}

    override fun isAtTop(): Boolean {
        // Returns false before the async layout has been added, because there is no RecyclerView
        // yet.
        val recyclerView = findRecyclerView() ?: return false
        return recyclerView.computeVerticalScrollOffset() <= 0
    }

    /**
     * Does nothing until both views exist. It shows the refresh indicator before loading so the
     * indicator matches a manual pull. Login-state events also land here.
     */
    fun onWaterfallRefresh() {
        findRecyclerView() ?: return
        val swipeRefreshPlus = findSwipeRefresh() ?: return
        swipeRefreshPlus.setRefresh(true)
        loadPosts(keyword)
    }

    override fun scrollToTop() {
        val recyclerView = findRecyclerView() ?: return
        recyclerView.smoothScrollToPosition(0)
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        // Falls back to the fixed literal when params or its pageName is null.
        pageInfo.name = params?.pageName ?: "社区"
        return pageInfo
    }

    /**
     * Puts topic_ids on the adapter for the current mode first, then starts the side requests,
     * then the paged load. word reaches only the double-column search; the single-column refresh
     * ignores it.
     */
    fun loadPosts(word: String?) {
        val ids = topicIds
        val adapter = topicAdapter
        if (adapter != null) {
            if (!AppUtils.isDoubleColumnTopic()) {
                if (adapter.topicAdapter != null && !TextUtils.isEmpty(ids)) {
                    adapter.topicAdapter.putParam("topic_ids", ids)
                }
            } else if (adapter.headerAdapter != null && !TextUtils.isEmpty(ids)) {
                adapter.headerAdapter.putParam("topic_ids", ids)
            }
        }

        if (!postAdapterOnly) {
            val vm = getViewModel()
            // Results are not used directly. They go into LiveData, and the setupView observers
            // push them into the banner and section adapters.
            PostApi.getBanners(0, 0, 1) { result, _, _ -> vm.postsLiveData.value = result }
            PostApi.getBanners(0, 0, 3) { result, _, _ -> vm.newPostsLiveData.value = result }
            PostApi.getHotTopics { result, _, _ -> vm.topicDetailLiveData.value = result }
            // The icon response flows through topicCommentsLiveData into noticeAdapter.
            val onIconsLoaded: (FloatIconResponse?) -> Unit = { vm.topicCommentsLiveData.value = it }
            val iconsBuilder = RequestBuilder.Options()
            iconsBuilder.withParam("community_type", 0)
            iconsBuilder.execute("GET", "/api/post/icons", FloatIconResponse::class.java).successListener =
                RequestBuilder.ItemListener<FloatIconResponse> { result -> onIconsLoaded(result) }
            if (AppUtils.isDoubleColumnTopic()) {
                val request = RequestBuilder.Options()
                    .execute("GET", "/api/post/getWaterfallFlowPromotions", BannerListResponse::class.java)
                request.successListener = RequestBuilder.ItemListener<BannerListResponse> { result ->
                    vm.topicMembersLiveData.value = result?.data
                }
                // Whenever this listener runs it writes null. The topicMembersLiveData observer
                // treats null like an empty list.
                request.responseListener = ApiRequests.ResponseListener { _, _, _ -> vm.topicMembersLiveData.value = null }
            }
        }
        topicAdapter?.let {
            // The pull-to-refresh indicator stops once the load has finished, or failed.
            (if (AppUtils.isDoubleColumnTopic()) it.headerAdapter.search(word) else it.topicAdapter.refresh())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ findSwipeRefresh()?.setRefresh(false) }, { findSwipeRefresh()?.setRefresh(false) })
        }
    }

    private fun findSwipeRefresh(): SwipeRefreshPlus? {
        // null before onCreateView and also while the layout is still inflating, since rootLayout
        // has no children yet.
        return view?.findViewById(R.id.b2z)
    }

    fun findRecyclerView(): RecyclerView? {
        return view?.findViewById(R.id.bsf)
    }

    private var params: CommunityPostsParams? = null
    private var postAdapterOnly = false
    private var topicAdapter: HomeFeedAdapter? = null
    /**
     * Only removed from rootLayout's callbacks in onDestroy.
     */
    private var pendingRefresh: Runnable? = null
    /**
     * Set in onViewCreated. The inflation callback in onCreateView runs it once and clears it.
     */
    private var pendingViewSetup: Runnable? = null
    /**
     * Set by observeKeyword. setupView then leaves the first load to the keyword observer instead
     * of calling loadPosts itself.
     */
    private var keywordBound = false
    private var keywordObserver: Observer<String?>? = null
    private var keyword: String? = null

    /**
     * The JvmName keeps the generated getter from clashing with the explicit getViewModel().
     */
    @get:JvmName("viewModelValue")
    private val viewModel by lazy {
        // Created on first access from the activity through getVMWithFactory with
        // TopicViewModelFactory. requireActivity throws if the fragment is not attached.
        requireActivity().getVMWithFactory(TopicDetailViewModel::class.java, TopicViewModelFactory)
    }

    fun getViewModel(): TopicDetailViewModel {
        return viewModel
    }

    /**
     * The observer is tied to the fragment, not the view, so a keyword can arrive before the views
     * exist. It is then stored, and setupView searches it. A reload happens only when params has
     * apiParams.
     */
    fun observeKeyword(keyword: LiveData<String?>) {
        keywordBound = true
        // Each emission is stored in keyword first, so a word that arrives before inflation is not
        // lost.
        keyword.observe(this, Observer<String?> { word ->
            this.keyword = word
            if (findRecyclerView() == null || findSwipeRefresh() == null) {
                return@Observer
            }
            params?.let {
                // Without apiParams the word is only stored and nothing reloads.
                val api = it.apiParams ?: return@let
                it.keyWord = word
                api.put("keyword", word)
                findSwipeRefresh()?.setRefresh(true)
                loadPosts(word)
            }
        }.also { keywordObserver = it })
    }

    private var rootLayout: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A plain FrameLayout is returned at once, so the fragment has a view while R.layout.u2
        // inflates in the background.
        rootLayout = FrameLayout(requireContext())
        // Once inflated, the layout goes into rootLayout and the setup that onViewCreated queued
        // runs.
        AsyncLayoutInflater(requireContext()).inflate(R.layout.u2, null) { inflated, _, _ ->
            rootLayout?.addView(inflated)
            pendingViewSetup?.run()
            pendingViewSetup = null
        }
        // The !! cannot fail here; rootLayout was assigned two lines up.
        return rootLayout!!
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering matches the register in onCreate. Events can therefore arrive while no
        // view exists; onWaterfallRefresh then returns early.
        pendingRefresh?.let { rootLayout?.removeCallbacks(it) }
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread, because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: SwitchState) {
        onWaterfallRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calling getViewModel here creates the lazy view model before the deferred setup needs
        // it.
        val vm = getViewModel()
        val preInitMessage: () -> String = { "pre-init vm: $vm" }
        pendingViewSetup = ViewSetupRunnable(this, view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}

/**
 * Passed to the fragment under the "param" argument. setupView reads postAdapterOnly and api from
 * it, getPageInfo reads pageName, and observeKeyword uses apiParams and keyWord.
 */
class CommunityPostsParams : RemotePagingAdapter.ApiRequest() {
    @JvmField var disableRefresh: Boolean = false
    @JvmField var pageName: String? = null
    @JvmField var postAdapterOnly: Boolean = false
}
