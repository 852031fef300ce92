package renvitec.mobi.contribution.acitvity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import api.writing.WorkDetailResult
import app.contribution3.DataListAction
import app.contribution3.TagFilterViewModel
import app.fiction.reader.AppUtils
import app.listeners.KeywordResultsCallback
import app.listeners.SearchResultsCallback
import app.listeners.SearchTagEditorActionListener
import app.listeners.SearchTagSelectCallback
import app.listeners.SearchTagSelectCallback2
import app.listeners.SearchTextWatcherRegistrar
import app.nav.PageInfoHolder
import app.settings2.ViewClickListener
import app.ui3.ResultTagListAdapter
import app.ui3.WordTagListAdapter
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import renvitec.mobi.renvitec_contribution.databinding.ActivityContributionSearchTagBinding

/**
 * Searches the tags of a work's genres (the list comes with the intent under
 * CONTRIBUTION_SEARCH_TAG_GENRE_ITEMS_KEY). Typing filters the tags as word suggestions; the
 * search key lists the matching results, and typing after a search refilters those. A picked
 * tag goes back with result code 8005 under CONTRIBUTION_SEARCH_TAG_SELECTED_TAG_KEY.
 */
class ContributionSearchTagActivity : BasePageActivity() {

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
        const val INITIAL_VALUE = 0
    }

    val viewModel: TagFilterViewModel by viewModels()

    lateinit var binding: ActivityContributionSearchTagBinding

    /** The text typed so far; the adapters highlight it in the tags. */
    var searchKeyword: String = ""

    /** Set once the search key was pressed. */
    @JvmField
    var hasSearched = false

    /** After a search, typing refilters the result list instead of the word suggestions. */
    val useOtherList: Boolean
        get() = hasSearched

    val keywordAdapter = WordTagListAdapter(SearchTagSelectCallback(this))
    val resultAdapter = ResultTagListAdapter(SearchTagSelectCallback2(this))

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "作品标签搜索页"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContributionSearchTagBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tagRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.root.findViewById<View>(R.id.search_tag_cancel).setOnClickListener(ViewClickListener(this, 4))

        @Suppress("UNCHECKED_CAST")
        viewModel.cachedTags =
            intent.getSerializableExtra("CONTRIBUTION_SEARCH_TAG_GENRE_ITEMS_KEY") as? List<WorkDetailResult.Genre>

        val keywordResults = KeywordResultsCallback(this)
        viewModel.tags.observe(this) { keywordResults(it) }
        val searchResults = SearchResultsCallback(this)
        viewModel.filteredTags.observe(this) { result ->
            searchResults(result)
            binding.emptyTextView.visibility = if (result.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        binding.searchEditText.addTextChangedListener(AppUtils.buildMapped(SearchTextWatcherRegistrar(this)))
        binding.searchEditText.setOnEditorActionListener(
            SearchTagEditorActionListener(this, binding.searchEditText)
        )
        // Every tag is offered until something is typed.
        viewModel.filterTags("", DataListAction(viewModel))
    }
}
