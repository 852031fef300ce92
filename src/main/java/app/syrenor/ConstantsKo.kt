/*
 * Backs the recommend tab of a content zone: it reads the zone's tab item from its arguments,
 * builds a view model from that item's page type and zone id, and shows suggestions through a feed
 * adapter wrapped in a ConcatAdapter. Both LiveData streams are observed before the first loads
 * start. Banners are fetched directly from this fragment and stored in the view model. The view
 * model tags each suggestion request with its page index, so a response is applied only while its
 * index has not fallen behind.
 */
package app.syrenor

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ConcatAdapter
import app.syrenor.SyreNorTab.SyreNorTabItem
import app.feed.CircleBannerAdapter
import app.feed.FeedAdapter
import app.feed.model.SuggestionListResponse
import app.home.suggestion2.SuggestionResponse
import app.listeners.LambdaObserver
import app.nav.PageInfoHolder.PageInfo
import app.net.request.RequestBuilder
import app.util2.ApiRequests
import androidx.lifecycle.Observer

open class ConstantsKo : BaseListFragment() {
    companion object {
        const val INITIAL_TAB = 0
    }

    /**
     * Built on first access only, and throws at that point if rootView is not a ViewGroup.
     */
    val loadingAdapter by lazy {
        LoadingPageAdapter(
            rootView as ViewGroup,
            200
        )
    }

    private val childTab by lazy {
        // Null when the argument is missing or is not a SyreNorTabItem. The view model then gets
        // page type 0 and zone id 0, so loadSuggestions sends neither parameter.
        arguments?.getSerializable("child_tab") as? SyreNorTabItem
    }
    /**
     * Constructed directly, not through a ViewModelProvider, so its page index and LiveData live
     * exactly as long as this fragment instance.
     */
    private val viewModel by lazy {
        SyreNorViewModel(childTab?.pageType ?: 0, childTab?.zoneId ?: 0).also {
            it.bannerType = childTab?.bannerType ?: 0
        }
    }

    /**
     * These lateinit adapters are set in onViewCreated, and reading one earlier throws.
     */
    lateinit var recommendAdapter: FeedAdapter
    lateinit var headerAdapter: CircleBannerAdapter
    lateinit var concatAdapter: ConcatAdapter

    override fun refresh() {
        viewModel.loadSuggestions()
    }

    /**
     * With no child tab, both source parameters are put as null.
     */
    override fun getPageInfo(): PageInfo {
        return super.getPageInfo().apply {
            name = "作品专区-推荐模块"
            putParam("page_source_name", childTab?.pageName)
            putParam("page_source_detail", childTab?.zoneId?.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The feed adapter is the ConcatAdapter's only child here.
        recommendAdapter = FeedAdapter(this, false, false)
        concatAdapter = ConcatAdapter(recommendAdapter)
        recyclerView.adapter = concatAdapter
        // Observers are registered before the first load is started, so an early response is still
        // delivered to the view.
        viewModel.suggestionsData.observe(
            viewLifecycleOwner,
            Observer(SearchResultHandler(this))
        )
        viewModel.bannersData.observe(
            viewLifecycleOwner,
            LambdaObserver(
                HeaderInsertHandler(this),
                10
            )
        )
        viewModel.loadSuggestions()
        loadingState.value = true

        // Banners are only requested when the zone has a banner type
        val model = viewModel
        if (model.bannerType > 0) {
            val reqBuilder = RequestBuilder.Options()
            reqBuilder.skipCacheWrite = true
            reqBuilder.withParam("content_zone_id", model.zoneId)
            reqBuilder.withParam("page_type", model.bannerType)
            reqBuilder.cacheTimeout = 0L
            reqBuilder.setSkipCache(true)
            // This request skips both cache read and write and has a zero timeout. Its result
            // replaces bannersData, which the LambdaObserver above receives.
            reqBuilder.execute("GET", "/api/homepage/banners", SuggestionListResponse::class.java).successListener =
                RequestBuilder.ItemListener { response -> model.bannersData.value = response }
        }
    }

    class SyreNorViewModel(val pageType: Int, val zoneId: Int) : ViewModel() {
        var bannerType: Int = 0
        val suggestionsData = MutableLiveData<SuggestionResponse>()
        val bannersData = MutableLiveData<SuggestionListResponse>()
        /**
         * Counts applied responses and marks which request results are still current.
         */
        private var pageIndex = 0

        fun loadSuggestions() {
            // The index is captured now and handed to both callbacks together with this view
            // model.
            val index = pageIndex
            val reqBuilder = RequestBuilder.Options()
            if (pageType > 0) {
                reqBuilder.withParam("page_type", pageType)
            }
            if (zoneId > 0) {
                reqBuilder.withParam("content_zone_id", zoneId)
            }
            reqBuilder.cacheTimeout = 150L
            reqBuilder.setSkipCache(true)
            reqBuilder.skipCacheWrite = true
            val request = reqBuilder.execute("GET", "/api/homepage/suggestions", SuggestionResponse::class.java)
            @Suppress("UNCHECKED_CAST")
            request.successListener = ResultReloadCallback(this, index) as RequestBuilder.ItemListener<SuggestionResponse>
            @Suppress("UNCHECKED_CAST")
            request.responseListener = SectionReloadCallback(this, index) as ApiRequests.ResponseListener<SuggestionResponse>
        }

        /**
         * Drops stale results. For example, if two requests both carry index 0 and the first one
         * raises pageIndex to 1, the second is ignored (0 < 1). An accepted but empty response
         * still advances pageIndex.
         */
        fun onSuggestionsLoaded(index: Int, response: SuggestionResponse?) {
            if (index < pageIndex) {
                return
            }

            pageIndex += 1
            if (response != null && !response.data.isNullOrEmpty()) {
                suggestionsData.value = response
            } else if (suggestionsData.value == null) {
                suggestionsData.value = null
            }
        }
    }

}
