package renvitec.mobi.contribution.acitvity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import api.writing.WorkDetailResult
import app.contribution3.TagFilterViewModel
import app.listeners.KeywordResultsCallback
import app.listeners.SearchResultsCallback
import app.listeners.SearchTagEditorActionListener
import app.listeners.SearchTagSelectCallback
import app.listeners.SearchTagSelectCallback2
import app.listeners.SearchTextWatcherRegistrar
import app.ui3.ResultTagListAdapter
import app.ui3.WordTagListAdapter
import belnotra.BasePageActivity
import mapping.MappedBuilder
import renvitec.mobi.renvitec_contribution.databinding.ActivityContributionSearchTagBinding

/**
 * Searches the genre tags handed over by ContributionEditTagsActivity. Typing filters the tags
 * into the keyword list; the editor's search action filters them into the result list. A picked
 * tag goes back with result code 8005.
 */
class ContributionSearchTagActivity : BasePageActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
        const val INITIAL_VALUE = 0
        const val initMarker = 0
    }

    val binding: ActivityContributionSearchTagBinding by lazy {
        ActivityContributionSearchTagBinding.inflate(layoutInflater)
    }
    val viewModel: TagFilterViewModel by viewModels()

    /** The text last typed; the adapters highlight it in the tag names. */
    var searchKeyword: String? = null

    /** Set once the editor's search action has run, even for an empty keyword. */
    var hasSearched = false

    /** After a search, typing keeps refiltering the result list instead of the keyword list. */
    val useOtherList: Boolean
        get() = hasSearched

    val keywordAdapter by lazy { WordTagListAdapter(SearchTagSelectCallback(this)) }
    val resultAdapter by lazy { ResultTagListAdapter(SearchTagSelectCallback2(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        @Suppress("UNCHECKED_CAST")
        viewModel.cachedTags =
            intent.getSerializableExtra("CONTRIBUTION_SEARCH_TAG_GENRE_ITEMS_KEY") as? List<WorkDetailResult.Genre>

        binding.tagRecyclerView.layoutManager = LinearLayoutManager(this)
        viewModel.tags.observe(this) { KeywordResultsCallback(this)(it) }
        viewModel.filteredTags.observe(this) { SearchResultsCallback(this)(it) }

        val watcher = MappedBuilder()
        SearchTextWatcherRegistrar(this)(watcher)
        binding.searchEditText.addTextChangedListener(watcher)
        binding.searchEditText.setOnEditorActionListener(
            SearchTagEditorActionListener(this, binding.searchEditText)
        )
    }
}
