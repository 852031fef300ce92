/*
 * Shows one page of search results in a paged RecyclerView. It reads the works, topic and post
 * labels from its arguments into a SearchData, then observes its own SearchStateViewModel's
 * loading and the activity-shared SearchListViewModel's keyword. The list is linear or a
 * two-column staggered grid, depending on the double-column topic setting. A load-state footer is
 * attached, and clicks go through SearchResultListener, which can call back into the host via
 * tabListener.
 */
package renvitec.function.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.core.AppUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.LoadingStateAdapter2
import app.adapters.SearchResultAdapter
import app.comment.BaseFragment
import callback2.SearchListViewModel
import app.dialog3.SearchStateViewModel
import app.dialog3.SearchViewModelFactoryHolder
import app.feed.model.SearchData
import app.observer.EndOfListHandler
import app.observer.ForwardingObserver
import app.observer.FunctionObserver
import app.observer.initRecyclerView
import app.observer.KeywordChangeHandler
import app.observer.PagingStateHandler
import app.observer.SearchItemSpacingDecoration
import app.util2.ResultState
import com.toon.novel.ease.R
import kotlinx.coroutines.launch

class SearchResultFragment : BaseFragment() {

    // 监听搜索标签切换的接口
    // Listener for search tab switching
    interface SearchTabListener {
        // 展示文章标签
        // Show the works tab (id 5), for the works section's More
        fun showPostTab()

        // 展示话题标签
        // Show topics tab
        fun showTopicTab()
    }
    /**
     * Null unless the host assigns it; callers use a safe call, so tab switches are skipped when
     * it is unset.
     */
    var tabListener: SearchTabListener? = null

    /**
     * Created in onViewCreated with an empty keyword; the handlers and SearchResultListener read
     * it and must not run before the view exists.
     */
    lateinit var searchData: SearchData

    /**
     * Owned by this fragment, so each result page keeps its own loading state, while all of them
     * share the same factory.
     */
    val worksViewModel: SearchStateViewModel by viewModels(ownerProducer = { this }, factoryProducer = { SearchViewModelFactoryHolder.factory })

    /**
     * Resolved from the activity's store, so when the activity has already created a
     * SearchListViewModel, that instance, with its keyword, is returned and the factory is not
     * used.
     */
    private val searchViewModel: SearchListViewModel by activityViewModels { SearchViewModelFactoryHolder.factory }

    lateinit var adapter: SearchResultAdapter

    lateinit var loadingView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.s4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retrieve arguments from Bundle
        val args = arguments
        // The default "" covers a missing key, and the elvis covers fragments created without
        // arguments.
        val genresText = args?.getString("EXTRA_WORKS_TEXT", "") ?: ""
        val topicText = args?.getString("EXTRA_TOPIC_TEXT", "") ?: ""
        val postText = args?.getString("EXTRA_POST_TEXT", "") ?: ""

        // Constants for no data text and recommended text
        val NO_DATA_STR = getString(R.string.b52)
        val RECOMMEND_STR = getString(R.string.b51)

        // Creating a SearchData object
        searchData = SearchData(
            keyword = "",
            workText = genresText,
            topicText = topicText,
            postText = postText,
            noDataText = NO_DATA_STR,
            alsoLikeText = RECOMMEND_STR
        )

        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added if it is recreated.
        worksViewModel.loading.observe(viewLifecycleOwner, FunctionObserver(EndOfListHandler(this), 0))
        searchViewModel.keywordLive.observe(viewLifecycleOwner, ForwardingObserver(KeywordChangeHandler(this), 0))

        loadingView = view.findViewById(R.id.b92)
        val recyclerView: RecyclerView = view.findViewById(R.id.bwp)
        // The ResultState value only chooses the branch. In the single-column layout (the
        // double-column topic switch off, as a1_2.q() is joined elsewhere) the list is linear;
        // otherwise it is a two-column staggered grid with spacing.
        val layoutManager = if (!AppUtils.isDoubleColumnTopic()) {
            LinearLayoutManager(context).also { recyclerView.layoutManager = it }
            ResultState.DataState(Unit)
        } else {
            ResultState.EmptyState
        }
        // EmptyState, which is produced only when the double-column setting is on, installs a
        // two-column vertical staggered grid; DataState means the linear manager has already been
        // set.
        when (layoutManager) {
            is ResultState.EmptyState -> {
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).also {
                    recyclerView.layoutManager = it
                    // The spacing decoration is added only to the grid, never to the linear list.
                    recyclerView.addItemDecoration(SearchItemSpacingDecoration(recyclerView,this,it))
                }
            }
            is ResultState.DataState -> { }
        }
        val footerAdapter = LoadingStateAdapter2()
        adapter = SearchResultAdapter()
        // The RecyclerView gets the concatenated adapter with the footer, not SearchResultAdapter
        // itself, so load-state changes show in the footer.
        recyclerView.adapter = adapter.withLoadStateFooter(footerAdapter)
        adapter.addLoadStateListener(PagingStateHandler(recyclerView,this,footerAdapter))
        // Launched in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed rather than when its view is.
        lifecycleScope.launch { initRecyclerView(this@SearchResultFragment, recyclerView) }
        // The listener is set after the adapter is attached.
        adapter.listener = SearchResultListener(this)
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_TAB = 0
    }
}
