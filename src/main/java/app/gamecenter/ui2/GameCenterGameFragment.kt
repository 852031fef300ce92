/*
 * Shows a paged list of games for one tag id taken from the fragment arguments. The RecyclerView
 * uses a GameCenterAdapter with a load-state footer. A load-state listener swaps the list and the
 * loading view during a refresh, and a coroutine scrolls back to the top after each finished
 * refresh. When a tag id is present, a Pager over GameCenterPagingSource feeds the adapter. The
 * tag view model is scoped to the parent fragment, while the game view model belongs to this
 * fragment.
 */
package app.gamecenter.ui2

import app.adapter.LoadingStateAdapter2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import com.toon.novel.ease.R
import app.gamecenter.ui.GameCenterAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import app.gamecenter.paging.GameCenterPagingSource
import app.gamecenter.viewmodel.GameCenterGameViewModel
import app.gamecenter.viewmodel.GameCenterViewModel
import app.gamecenter.viewmodel.ViewModelFactories

class GameCenterGameFragment : BaseFragment() {

    /**
     * Null only when the fragment has no arguments; if arguments exist but lack the key,
     * Bundle.getInt gives 0. When null, no pager starts and the list stays empty.
     */
    private var tagId: Int? = null
    private lateinit var loadingView: View

    private lateinit var adapter: GameCenterAdapter

    // Shared with the parent fragment
    val tagViewModel: GameCenterViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    }, factoryProducer = { ViewModelFactories.factory })
    val gameViewModel by viewModels<GameCenterGameViewModel>(factoryProducer = { ViewModelFactories.factory })

    override fun scrollToTop() {
        view?.findViewById<RecyclerView>(R.id.bx3)?.smoothScrollToPosition(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.uo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tagId = arguments?.getInt(KEY_TAG_ID)
        loadingView = view.findViewById(R.id.b92)

        val rvGame = view.findViewById<RecyclerView>(R.id.bx3)
        rvGame.layoutManager = LinearLayoutManager(context)
        val pagingStateAdapter = LoadingStateAdapter2()
        adapter = GameCenterAdapter(GameItemClickListener(this))
        rvGame.adapter = adapter.withLoadStateFooter(pagingStateAdapter)

        // Runs on every load-state change. While the refresh is Loading, the list is hidden and
        // the loading view is shown; otherwise the reverse.
        adapter.addLoadStateListener { loadStates ->
            val isLoading = loadStates.refresh is LoadState.Loading
            rvGame.isVisible = isLoading.not()
            loadingView.isVisible = isLoading
            pagingStateAdapter.enabled = true
            pagingStateAdapter.notifyDataSetChanged()
        }

        // Scroll back to the top whenever a refresh has finished
        lifecycleScope.launchWhenResumed {
            // Keying on refresh means prepend or append changes do not re-emit. With the filter, a
            // Loading to NotLoading transition scrolls to the top exactly once.
            adapter.loadStateFlow.distinctUntilChangedBy {
                it.refresh
            }.filter { it.refresh is LoadState.NotLoading }.collectLatest {
                rvGame.scrollToPosition(0)
            }
        }

        tagId?.let { id ->
            lifecycleScope.launchWhenResumed {
                val viewModel = gameViewModel
                val repository = viewModel.repository
                // The initial load and every later page both request 30 items. With placeholders
                // off, the item count grows only as pages arrive.
                Pager(PagingConfig(pageSize = 30, enablePlaceholders = false, initialLoadSize = 30)) {
                    GameCenterPagingSource(id, repository.client)
                }.flow.cachedIn(viewModel.viewModelScope).collectLatest {
                    adapter.submitData(it)
                }
            }
        }
    }

    companion object {
        private const val KEY_TAG_ID = "KEY_TAG_ID"
    }
}
