/*
 * Builds a concrete search page that shows results for one search mode and content type.
 * newInstance packs the id, the type and a popular-tags flag, and initArguments copies them into
 * fields and the fragment's view model. setupRecyclerView installs an endless list.
 * loadInitialData rebuilds the presenter with the current keyword and requests page 0. Two extra
 * observers handle results: an empty response switches the list to its no-result state, and a page
 * result either replaces the list, for the first page, or appends to it.
 */
package app.observer

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.search.adapters.SearchPageBase
import app.search.adapters.SearchPagePresenter
import app.fiction.model.SearchResponse
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import fragment.state.TabFragmentInfo

class SearchResultFragment : BaseSearchFragment<SearchPagePresenter>() {

    companion object {
        const val DEFAULT_SEARCH_FLAG = 0

        @JvmStatic
        fun newInstance(
            index: Int,
            type: Int,
            enable: Boolean
        ): SearchResultFragment {
            val fragment = SearchResultFragment()
            val args = bundleOf(
                "KEY_SEARCH_ID" to index,
                "KEY_SEARCH_TYPE" to type
            )
            args.putBoolean("KEY_IS_SHOW_POPULAR_TAGS", enable)
            fragment.arguments = args
            return fragment
        }
    }

    private var searchId = 0
    /**
     * Read on first access; -100 is used when arguments are null or the key is absent.
     */
    private val searchType by lazy { arguments?.getInt("KEY_SEARCH_TYPE", -100) ?: -100 }
    private var showPopularTags = false

    override fun initArguments() {
        // getInt already returns 0 for a missing key; the fallback only applies when arguments are
        // null.
        searchId = arguments?.getInt("KEY_SEARCH_ID") ?: DEFAULT_SEARCH_FLAG
        showPopularTags = arguments?.getBoolean("KEY_IS_SHOW_POPULAR_TAGS") ?: false

        searchViewModel.searchMode = searchId
        searchViewModel.contentType = searchType
        // Copies hasMore once at attach time; later changes to it do not reach the view model.
        searchViewModel.forceSearchTitle = commonViewModel.hasMore
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // A search that came back empty (the keyword paired with no response) shows no results.
        searchViewModel.results.observe(viewLifecycleOwner) { result ->
            if (result.second == null) {
                adapter.resultsAdapter.keyword = commonViewModel.getKeyword()
                // The base class appended the placeholder header with addAdapter, so removing the
                // last adapter takes it off. Clearing header lets the next loading state add a new
                // one.
                if (adapter.header != null) {
                    adapter.removeLastAdapter()
                    adapter.header = null
                }
                adapter.resultsAdapter.isLoading = false
                adapter.resultsAdapter.showNoResult = true
                adapter.resultsAdapter.setItems(null)
                // isSearchEnabled works as a one-shot flag: the first response after it is set
                // clears the shared loading state and resets it.
                if (commonViewModel.isSearchEnabled) {
                    commonViewModel.isLoading.value = false
                    commonViewModel.isSearchEnabled = false
                }
            }
        }

        searchViewModel.pageResultLive.observe(viewLifecycleOwner) { result: SearchResponse ->

            if (commonViewModel.isSearchEnabled) {
                if (result.data.isNullOrEmpty()) {
                    commonViewModel.isLoading.value = false
                }
                commonViewModel.isSearchEnabled = false
            }
            adapter.resultsAdapter.isLoading = false
            // The no-result view follows the view model's isLoading rather than whether this page
            // had data.
            adapter.resultsAdapter.showNoResult = searchViewModel.isLoading

            // A null list and an empty list are treated the same: both go to the clearing branch
            // below.
            val data = if (result.data == null || result.data.isEmpty()) null else result
            if (data != null) {
                // The first page replaces the items, refills the top info block and scrolls to the
                // top; later pages only append.
                if (searchViewModel.isFirstPage()) {
                    // The hint is overwritten only by a non-empty suggestion, so an earlier hint
                    // otherwise stays.
                    if (!data.suggestionWord.isNullOrEmpty()) {
                        adapter.resultsAdapter.hintText = data.suggestionWord
                    }

                    adapter.resultsAdapter.resultCount = data.totalCount
                    adapter.resultsAdapter.keyword = commonViewModel.getKeyword()


                    adapter.resultsAdapter.topInfoBinder.selectedItem = data.topLinkInfoModel
                    adapter.resultsAdapter.topInfoBinder.items = data.authors
                    adapter.resultsAdapter.topInfoBinder.keyword = data.searchResultTitle

                    adapter.resultsAdapter.setItems(data.data)
                    rvSearch.scrollToPosition(0)
                } else {
                    adapter.resultsAdapter.addItems(data.data)
                }
            } else {
                // Clears the top info block along with the items, so no author row from the
                // previous keyword remains.
                adapter.resultsAdapter.keyword = commonViewModel.getKeyword()
                adapter.resultsAdapter.topInfoBinder.selectedItem = null
                adapter.resultsAdapter.topInfoBinder.items = null
                adapter.resultsAdapter.topInfoBinder.keyword = null
                adapter.resultsAdapter.setItems(null)
            }
        }

    }

    override fun setupRecyclerView(view: View) {
        rvSearch = view.findViewById(R.id.bwb)
        rvSearch.layoutManager = LinearLayoutManager(rvSearch.context)

        // Carries no key, unlike the info built in loadInitialData.
        val data = TabFragmentInfo().apply {
            index = searchId
            fragment = this@SearchResultFragment
            tab = commonViewModel
            enabled = showPopularTags
            listener = object : SearchPageBase.ActionListener {
                override fun onLoadMore() {
                    searchViewModel.reportTitle()
                }

                override fun onRefresh() {
                    // Refresh does not reload here; it writes 10 into the shared pageNumber.
                    commonViewModel.pageNumber.setValue(10)
                }
            }
        }

        adapter = SearchPagePresenter(data).apply {
            resultsAdapter.tabIndex = searchType
            resultsAdapter.updatePageName()
        }

        rvSearch.setAdapter(adapter)

        // Scrolling near the end asks the view model for the next page.
        rvSearch.setEndlessLoader { searchViewModel.loadNextPage() }

        // Adjust preload offset
        val screenHeight = ScreenUtils.getScreenHeight()
        // Preloading starts within half a screen of the end, for example 960 px on a 1920 px
        // screen, and one item before the last position.
        rvSearch.setPreLoadMorePixelOffset(screenHeight / 2)
        rvSearch.setPreLoadMorePositionOffset(1)
    }

    override fun loadInitialData() {
        val dataInfo =
            TabFragmentInfo().apply {
                index = searchId
                fragment = this@SearchResultFragment
                tab = commonViewModel
                key = commonViewModel.getKeyword()
                enabled = showPopularTags
                listener = object : SearchPageBase.ActionListener {
                    override fun onLoadMore() {
                        searchViewModel.reportTitle()
                    }

                    override fun onRefresh() {
                        commonViewModel.pageNumber.setValue(10)
                    }
                }
            }

        // Replaces the presenter from setupRecyclerView with one that carries the keyword,
        // dropping any items the old one held.
        adapter = SearchPagePresenter(dataInfo).apply {
            resultsAdapter.tabIndex = searchType
            resultsAdapter.updatePageName()
        }

        rvSearch.setAdapter(adapter)

        // A null or empty keyword returns here after the new, empty presenter is installed, so the
        // list resets but no request is sent.
        val q = (commonViewModel.getKeyword())
            ?.takeIf { it.isNotEmpty() } ?: return
        searchViewModel.keyword = q
        // Resetting page makes this request fetch the first page.
        searchViewModel.page = 0
        searchViewModel.search(q)
    }
}
