/*
 * Shows keyword search results for one content type in an endless list, with the rows held by a
 * KeywordSectionAdapter's keywordHeader. The type read from the arguments is handed to
 * searchViewModel in initArguments. setupRecyclerView builds the list and a first adapter;
 * loadInitialData swaps in an adapter that carries commonViewModel's keyword and starts the
 * search. Results reach the header through two observers: results handles a search with no
 * response, and pageResultLive fills the first page or appends later ones. Scrolling near the end
 * asks searchViewModel for the next page.
 */
package app.observer

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks2.CallbackAdapter
import app.fiction.model.SearchResponse
import app.listener.EventForwarder
import app.nav.Router
import app.paging2.BaseListAdapter3
import app.search.adapters.KeywordSectionAdapter
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.widget.recylerview.EndlessRecyclerView

class ResultListFragment : BaseSearchFragment<KeywordSectionAdapter>() {
    /**
     * Read once on first use; -100 stands in when there are no arguments or no KEY_TYPE.
     */
    val type: Int by lazy { arguments?.getInt("KEY_TYPE", -100) ?: -100 }
    @JvmField
    var contentProvider: (() -> Unit)? = null

    override fun initArguments() {
        searchViewModel.contentType = type
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A search that came back empty (the keyword paired with no response) resets the header:
        // any loading item is hidden and dropped, then the header shows no results for the keyword.
        searchViewModel.results.observe(viewLifecycleOwner) { result ->
            if (result.second == null) {
                adapter.keywordHeader.keyword = commonViewModel.getKeyword()
                if (adapter.loadingItem != null) {
                    adapter.hideHeader()
                    adapter.loadingItem = null
                }
                adapter.keywordHeader.isFirstPage = false
                adapter.keywordHeader.isKeywordSearch = true
                adapter.keywordHeader.setData(null)
            }
        }

        // A non-empty page replaces the header's rows and scrolls to the top when it is the first
        // page, and is appended otherwise. An empty page clears the rows but still sets the
        // keyword.
        searchViewModel.pageResultLive.observe(viewLifecycleOwner) { result: SearchResponse ->
            adapter.keywordHeader.isFirstPage = false
            // The header counts as a keyword search only while the view model reports it is still
            // loading.
            adapter.keywordHeader.isKeywordSearch = searchViewModel.isLoading
            val response = result.takeIf { it.data.isNotEmpty() }
            if (response != null) {
                if (searchViewModel.isFirstPage()) {
                    adapter.keywordHeader.totalCount = response.totalCount
                    adapter.keywordHeader.keyword = commonViewModel.getKeyword()
                    adapter.keywordHeader.setData(response.data)
                    rvSearch.scrollToPosition(0)
                } else {
                    adapter.keywordHeader.addItems(response.data)
                }
            } else {
                adapter.keywordHeader.keyword = commonViewModel.getKeyword()
                adapter.keywordHeader.setData(null)
            }
        }
    }


    /**
     * Stores rvSearch for the observers and for loadInitialData, which reads it. The adapter built
     * here has no keyword.
     */
    override fun setupRecyclerView(view: View) {
        val rvSearch = view.findViewById<EndlessRecyclerView>(R.id.bwb)
        this.rvSearch = rvSearch
        rvSearch.layoutManager = LinearLayoutManager(rvSearch.context)
        adapter = KeywordSectionAdapter(null, ActionCallbackOne(this@ResultListFragment))
        adapter.keywordHeader.sourceTab = type
        adapter.keywordHeader.updatePageName()
        adapter.keywordHeader.callback = CallbackAdapter(this,5)
        rvSearch.adapter = adapter
        rvSearch.setEndlessLoader { searchViewModel.loadNextPage() }
        // Loading starts half a screen height before the end, or one item before it; a 2000 px
        // screen triggers at 1000 px.
        rvSearch.setPreLoadMorePixelOffset(ScreenUtils.getScreenHeight() / 2)
        rvSearch.setPreLoadMorePositionOffset(1)
    }

    override fun loadInitialData() {
        // Replaces the keyword-less adapter from setupRecyclerView. This relies on rvSearch having
        // been set there.
        adapter = KeywordSectionAdapter(commonViewModel.getKeyword(),ActionCallbackTwo(this@ResultListFragment))
        adapter.keywordHeader.sourceTab = type
        adapter.keywordHeader.updatePageName()
        // The search page's works tab (opened with KEY_PAGE_FROM) opens a touched work's link; the
        // works picker's list hands the item back and finishes.
        adapter.keywordHeader.callback = if (arguments?.containsKey("KEY_PAGE_FROM") == true)
            BaseListAdapter3.OnItemClickListener { context, item, _ -> Router.openUrl(context, (item as SearchResponse.SearchResultItem).clickUrl) }
        else EventForwarder(this, 4)
        rvSearch.adapter = adapter
        // A null or empty keyword starts no search. Otherwise the keyword is stored and page is
        // set to 0 before searching.
        commonViewModel.getKeyword()?.takeIf { it.isNotEmpty() }?.let {
            searchViewModel.keyword = it
            searchViewModel.page = 0
            searchViewModel.search(it)
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

}
