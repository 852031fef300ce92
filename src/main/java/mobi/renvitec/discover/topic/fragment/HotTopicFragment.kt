/*
 * Shows a pull-to-refresh list of topics from a paged remote API, with a banner header fed from
 * the activity-scoped TopicPagingViewModel. onCreateView builds HotTopicArgs from defaults or the
 * "param" argument, adds view-model values to its params, and wires the adapter, refresh layout, a
 * click target and a footer. onViewCreated binds postsLiveData to the banner section, calls
 * loadTopicList, and starts the first load unless observeKeyword has taken over. Refreshes,
 * refreshPage and keyword changes all go through loadTopics.
 */
package mobi.renvitec.discover.topic.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.callback.DispatchCallback
import com.toon.novel.ease.R
import app.contribution3.ResultHandler
import app.discover.DiscoverHeaderAdapter
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import app.nav.PageInfoHolder
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.paging2.RemotePagingAdapter
import app.post.PostApi
import app.feed.model.ImageListResponse
import app.util2.ApiRequests
import app.topic4.TopicPagingViewModel
import app.core2.UserManager

open class HotTopicFragment : BaseFragment(), SwipeRefreshPlus.RefreshListener, View.OnClickListener {
    val viewModelLazy by activityViewModels<TopicPagingViewModel>()

    @JvmField var topicAdapter: DiscoverHeaderAdapter? = null
    /**
     * Last keyword applied by observeKeyword; onRefresh and refreshPage reuse it, so a refresh
     * keeps the active search.
     */
    var currentKeyword: String? = null
    var hasKeywordObserver = false
    var args: HotTopicArgs = HotTopicArgs()

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
        const val TYPE_HOT = 0
    }

    override fun onRefresh() {
        loadTopics(currentKeyword)
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "热门话题"
        }
    }

    override fun onLoadMore() {
    }

    open fun loadTopicList() {
        val viewModel = getViewModel()
        // Only the interface is checked by this cast, so ResultHandler must implement
        // ApiRequests.ResponseListener or a ClassCastException is thrown here.
        PostApi.getBanners(0, viewModel.pageSize, 2, ResultHandler(viewModel, 2) as ApiRequests.ResponseListener<ImageListResponse>)
    }

    fun loadTopics(s: String?) {
        topicAdapter?.let {
            // Shared path for the first load, pull-to-refresh and keyword changes. It does nothing
            // until topicAdapter exists.
            // The list shows a failed load; without an error consumer Rx would end the app.
            it.listAdapter.search(s).doFinally(DispatchCallback(this, 13)).subscribe({}, {})
        }
    }

    fun getRecyclerView(): RecyclerView? {
        // Null before onCreateView returns and after the view is destroyed, so callers check it
        // first.
        return view?.findViewById<RecyclerView>(R.id.bsf)
    }

    fun getRefreshLayout(): SwipeRefreshPlus? {
        return view?.findViewById<SwipeRefreshPlus>(R.id.b2z)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ux, container, false)?.also { view ->
            args.api = "/api/post/topics"
            // The default api is set on the initial args. A HotTopicArgs passed as "param"
            // replaces the whole object, so it must carry its own api, while a missing or
            // differently typed argument keeps the defaults.
            arguments?.let {
                // The typed getSerializable exists from API 33; older versions use the untyped
                // call, and the is-check below filters the type.
                val arg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("param", HotTopicArgs::class.java)
                } else {
                    @Suppress("deprecation") it.getSerializable("param")
                }
                if (arg is HotTopicArgs) {
                    args = arg
                }
            }
            // apiParams is made non-null here so the puts below and observeKeyword's apiParams
            // branch always run; these puts overwrite same-named keys from the passed params.
            if (args.apiParams == null) {
                args.apiParams = HashMap<String,String>()
            }
            args.apiParams?.put("community_type", getViewModel().pageSize.toString())
            args.apiParams?.put("topic_list_id", getViewModel().pageIndex.toString())
            topicAdapter = DiscoverHeaderAdapter(args, args.topicAdapterOnly)
            // The fragment's view is not yet set while onCreateView runs, so the local view is
            // searched instead of calling getRecyclerView.
            view.findViewById<RecyclerView>(R.id.bsf)?.run {
                adapter = topicAdapter
                layoutManager = LinearLayoutManager(activity)
            }
            view.findViewById<SwipeRefreshPlus>(R.id.b2z)?.apply {
                if (args.disableRefresh) {
                    setScrollMode(4)
                    disableRefresh()
                } else {
                    setScrollMode(2)
                }
                setOnRefreshListener(this@HotTopicFragment)
            }
            view.findViewById<View>(R.id.bki)?.setOnClickListener(this@HotTopicFragment)
            // Inflated with no parent, so it has no layout params; the ones below give it full
            // width. setPadding takes pixels.
            val footerView = LayoutInflater.from(activity).inflate(R.layout.a8f, null, false)
            footerView.setPadding(10, 10, 10, 10)
            val footerParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.findViewById<SwipeRefreshPlus>(R.id.b2z)?.setFooterView(footerView, footerParams)
        }
    }

    fun getViewModel(): TopicPagingViewModel {
        // activityViewModels creates the view model on first access and needs an attached
        // activity; before attachment it throws IllegalStateException.
        return viewModelLazy
    }

    fun observeKeyword(keyword: LiveData<String?>) {
        // Must be called before onViewCreated. The flag makes onViewCreated skip its own load,
        // leaving the first load to the keyword's first value. Back from the search's results clears
        // the keyword to null, which searches with no keyword.
        hasKeywordObserver = true
        // Observed with the fragment's lifecycle, not the view's, so it outlives view re-creation.
        // A value that arrives while there is no view is dropped without updating currentKeyword.
        keyword.observe(this, Observer<String?> {
            if (getRecyclerView() != null && getRefreshLayout() != null) {
                args.apiParams?.let { apiParams ->
                    currentKeyword = it
                    args.keyWord = it
                    apiParams["keyword"] = it
                    getRefreshLayout()!!.setRefresh(true)
                    loadTopics(it)
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewModel().postsLiveData.observe(viewLifecycleOwner, Observer {
            // Does nothing when the adapter has no banner section; otherwise the banner section is
            // fully rebound.
            topicAdapter?.bannerAdapter?.let { adapter ->
                adapter.bannerData = it
                adapter.notifyDataSetChanged()
            }
        })
        if (!args.topicAdapterOnly) {
            loadTopicList()
        }
        if (!hasKeywordObserver) {
            loadTopics(currentKeyword)
        }
    }

    override fun refreshPage() {
        if (getRecyclerView() == null) return
        if (getRefreshLayout() == null) return
        getRefreshLayout()!!.setRefresh(true)
        loadTopics(currentKeyword)
    }

    override fun isAtTop(): Boolean {
        return if (getRecyclerView() == null) false else getRecyclerView()!!.computeVerticalScrollOffset() <= 0
    }

    override fun scrollToTop() {
        if (getRecyclerView() == null) return
        getRecyclerView()!!.smoothScrollToPosition(0)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bki -> {
                val param = Bundle()
                param.putLong("user_id", UserManager.getUserId())
                EventReporter.reportBundle("create_post_click", param)
                // Reports the click with the current user id, then opens the page built from two
                // string resources.
                UrlHandlerRouter.getInstance().openUrlWithCallback(v.context, Router.buildUrlFromResources(R.string.bhj, R.string.bmw, null), null)
            }
        }
    }

    /**
     * Stored in the arguments under "param" and read back in onCreateView. topicAdapterOnly skips
     * loadTopicList and is passed to DiscoverHeaderAdapter, and disableRefresh turns off
     * pull-to-refresh.
     */
    class HotTopicArgs : RemotePagingAdapter.ApiRequest() {
        @JvmField
        var topicAdapterOnly = false
        @JvmField
        var disableRefresh = false
    }
}
