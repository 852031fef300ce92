/*
 * Hosts the full search-results screen. On creation it asks SearchListViewModel for the tab types,
 * using the intent's URI, and each emitted list rebuilds the SearchTypesAdapter pages and their
 * tab mediator. It wires the autocomplete input for suggestions, key and drawable events, and
 * applies a "keyword" query parameter from the launching URI. As the SearchTabListener of the
 * result pages, it jumps to the tab whose type id is 5 or 7, using the index lookup in
 * findTypeIndex.
 */
package renvitec.function.search.fragment

import belnotra.BasePageActivity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.adapters.HighlightListAdapter
import app.adapters.SearchTypesAdapter
import callback2.SearchListViewModel
import app.callback3.CallbackDispatcher
import app.fiction.reader.AppUtils
import app.nav.PageInfoHolder
import search.ObserverListenerDispatcher
import app.observer.ItemClickHandler
import app.observer.SearchMoreKeyListener
import app.observer.SearchWatcherRegistrar
import app.search.adapters.Debouncer
import app.util2.AbilityConfig
import app.util2.KeyboardUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import mobi.renvitec.home.base.model.SearchTypesResultModel
import mobi.renvitec.widget.tablayout.ThemeTabLayout
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView

class SearchMoreActivity : BasePageActivity(), SearchResultFragment.SearchTabListener {
    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "搜索文本结果页"
        return pageInfo
    }

    var searchAdapter: SearchTypesAdapter? = null
    val viewModel: SearchListViewModel by viewModels()
    /**
     * Read once when the activity is constructed, then passed to fetchTabs to choose how the tabs
     * are fetched.
     */
    private val searchModeNew = AbilityConfig.getBoolean("app_setting.search_mode_new", false)
    /**
     * Returns DEFAULT_TAB (0) when no type list has arrived yet, the position of the first
     * matching id otherwise, and -1 when no item matches; for example, with ids [1,5,7],
     * findTypeIndex(7) returns 2.
     */
    fun findTypeIndex(typeId: Int): Int {
        val currentTypeItems = typeItems
        if (currentTypeItems == null) return DEFAULT_TAB
        for ((index, subTypeItem) in currentTypeItems.withIndex()) {
            if (subTypeItem.id == typeId) return index
        }
        return -1
    }

    override fun showPostTab() {
        val position = findTypeIndex(5)
        vpSearch.currentItem = position
    }

    override fun showTopicTab() {
        val position = findTypeIndex(7)
        vpSearch.currentItem = position
    }

    val debouncer = Debouncer(300L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ek)
        // Set before fetchTabs so the view model starts out expecting more pages.
        viewModel.hasMore = true
        viewModel.fetchTabs(intent.data, searchModeNew)
        // vpSearch and tlSearch are assigned later in onCreate, yet they are used here; this works
        // because LiveData delivers values only once the activity is at least STARTED, which is
        // after onCreate returns.
        viewModel.typeItems.observe(this) { items ->
            // Each new type list gets its own pages and tabs, as SearchTabsObserver builds them.
            typeItems = items
            // The page origin comes from the "KEY_PAGE_FROM" extra and defaults to 0 when the
            // extra is absent.
            val adapter = SearchTypesAdapter(this, intent.getIntExtra("KEY_PAGE_FROM", 0), items)
            adapter.searchListener = this
            adapter.keyWordData = viewModel.keywordLive
            searchAdapter = adapter
            vpSearch.adapter = adapter
            TabLayoutMediator(tlSearch, vpSearch) { tab, position ->
                tab.tag = items[position].type
                tab.text = items[position].name
            }.attach()
        }
        viewModel.autoCompleteResultLive.observe(this, ObserverListenerDispatcher(this, 1))
        etSearch = findViewById(R.id.bzh)
        etSearch.background = null
        etSearch.addTextChangedListener(AppUtils.buildMapped(SearchWatcherRegistrar(this)))
        // suggestAdapter is a property initializer, so it already exists when this line runs.
        etSearch.setAdapter(suggestAdapter)
        etSearch.onItemClickListener = ItemClickHandler(this, 0)
        etSearch.setOnKeyListener(SearchMoreKeyListener(this))
        etSearch.setDrawableClickListener(CallbackDispatcher(this, 4))
        // Obtain intent from the calling activity if available
        intent?.let { intent ->
            // Check if intent data is not null
            intent.data?.let { uri ->
                // Get the query parameter from the URI
                val rawKeyword = uri.getQueryParameter("keyword")
                // TextUtils.isEmpty rejects both null and "", so only a real keyword reaches
                // setKeyword.
                if (!TextUtils.isEmpty(rawKeyword)) {
                    // Uri.getQueryParameter already returns the decoded value, so it is used as
                    // is.
                    val decodedKeyword = rawKeyword
                    // This runs before the tab list arrives, so searchAdapter is still null and
                    // only the input and view model are updated.
                    setKeyword(decodedKeyword)
                }
            }
        }
        tlSearch = findViewById(R.id.cc9)
        vpSearch = findViewById(R.id.d4z)
        findViewById<View>(R.id.cry)
            .setOnClickListener { finish() }
    }

    var typeItems: List<SearchTypesResultModel.TypeItem>? = null

    /**
     * A null keyword clears the text and does nothing else; a non-null one also moves the cursor
     * to the end, hides the keyboard, pushes the keyword to the view model and closes the
     * suggestion dropdown.
     */
    fun setKeyword(keyword: String?) {
        etSearch.setText(keyword)
        // The current keyword LiveData is handed to the adapter again in case it has been rebuilt
        // since the last call.
        searchAdapter?.keyWordData = viewModel.keywordLive
        if (keyword != null) {
            etSearch.setSelection(keyword.length)
            KeyboardUtils.hideKeyboard(etSearch)
            viewModel.setKeyword(keyword)
            etSearch.dismissDropDown()
        }
    }

    lateinit var etSearch: ThemeAutoCompleteTextView

    lateinit var tlSearch: ThemeTabLayout

    lateinit var vpSearch: ViewPager2

    var suggestAdapter = HighlightListAdapter()

    override fun isDarkThemeSupport(): Boolean {
        return true
    }

}
