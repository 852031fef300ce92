/*
 * Shows the drafts for one contribution in a list with pull-to-refresh and an empty-state view.
 * Its data comes from a draft list view model shared with the activity. onCreateView builds the
 * binding by hand. onViewCreated then configures that view model from the contribution view
 * model's indices, attaches the adapter and subscribes to its LiveData. A load starts on the first
 * resume or on each refresh, running loadAllDrafts on the IO dispatcher. The results return
 * through draftList, which refills the adapter, stops the spinner and toggles the empty view.
 */
package contribution.aitool

import android.content.Context
import app.diagnostics2.safeLaunch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.comment.BaseFragment
import app.contribution4.DraftRepository
import app.draft2.DraftListViewModel
import com.toon.novel.ease.R
import draft.adapter.ContentDraftAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import renvitec.mobi.renvitec_contribution.databinding.FragmentContributionWorkDraftsBinding
import mobi.renvitec.widget.databinding.PageNoDataBinding
import mobi.renvitec.widget.recylerview.ThemeRecyclerView

class ContributionDraftsFragment : BaseFragment() {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentContributionWorkDraftsBinding
    private val contributionViewModel by activityViewModels<ContributionDetailViewModel>()

    /**
     * Resolved from binding on first access and then cached, so binding must already be set.
     */
    private val recyclerView by lazy {
        binding.recyclerView
    }
    private val refreshLayout by lazy {
        binding.refreshLayout
    }
    /**
     * Reads the contribution view model's startIndex and endIndex once, when onViewCreated first
     * touches the adapter.
     */
    private val draftAdapter by lazy {
        ContentDraftAdapter(
            firstArg = contributionViewModel.startIndex,
            secondArg = contributionViewModel.endIndex
        )
    }
    /**
     * Scoped to the activity, so its settings and draft list are shared beyond this fragment.
     */
    private val draftViewModel by activityViewModels<DraftListViewModel>()
    /** Whether the first load has been started. */
    private var dataLoaded = false

    /**
     * Loads the drafts the first time the page is resumed, that is when its tab is first shown;
     * later loads come from pull-to-refresh.
     */
    override fun onResume() {
        super.onResume()
        if (!dataLoaded) {
            dataLoaded = true
            onLoadData()
        }
    }

    fun onLoadData() {
        fetchDrafts()
    }

    private fun fetchDrafts() {
        // Uses the view model's scope, not the fragment's, so a started load keeps running until
        // that view model is cleared.
        val scope = draftViewModel.viewModelScope
        val block: suspend CoroutineScope.() -> Unit = { draftViewModel.loadAllDrafts() }
        val context = Dispatchers.IO
        // The block runs wrapped so that its failures are caught
        scope.safeLaunch(context, block)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required child is looked up, and a missing one throws with its resource name,
        // before the binding is built.
        val contentView = layoutInflater.inflate(R.layout.th, null, false)
        val root = contentView as ConstraintLayout
        val recyclerView: ThemeRecyclerView? =
            contentView.findViewById(R.id.bsf)
        if (recyclerView == null) {
            val missingId: String =
                    contentView.resources.getResourceName(R.id.bsf)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val refreshLayout: SwipeRefreshLayout? =
            contentView.findViewById(R.id.c5e)
        if (refreshLayout == null) {
            val missingId: String =
                    contentView.resources.getResourceName(R.id.c5e)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val viewNoData: View? = contentView.findViewById(R.id.d47)
        if (viewNoData == null) {
            val missingId: String =
                    contentView.resources.getResourceName(R.id.d47)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        binding = FragmentContributionWorkDraftsBinding(
            root,
            recyclerView,
            refreshLayout,
            PageNoDataBinding.bind(viewNoData)
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        draftViewModel.apply {
            // Order matters: the repository is built from contentId, so contentId must be assigned
            // before it.
            maxCount = contributionViewModel.endIndex
            contentId = contributionViewModel.startIndex
            draftRepository = DraftRepository(contentId)
        }

        recyclerView.adapter = draftAdapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        refreshLayout.setOnRefreshListener {
            fetchDrafts()
        }
        // Observed with the activity as lifecycle owner, not the view, so delivery follows the
        // activity's lifecycle. Each value goes to removeItem, then the whole list is redrawn.
        draftViewModel.draftCount.observe(requireActivity()) {
            draftAdapter.removeItem(it)
            draftAdapter.notifyDataSetChanged()
        }
        draftViewModel.draftList.observe(requireActivity()) {
            draftAdapter.setData(it)
            refreshLayout.isRefreshing = false
            // A null or empty list shows both the empty-state root and its inner layout; any item
            // hides both.
            binding.viewNoData.root.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            val empty = it.isNullOrEmpty();
            val viewNoData = binding.viewNoData.noDataLayout
            viewNoData.visibility = if (empty) View.VISIBLE else View.GONE
        }
        contributionViewModel.episodeLiveData.observe(
            viewLifecycleOwner
        ) {
            // A missing episode or missing data yields a null status, which is still passed to the
            // adapter.
            val status = it?.data?.status
            draftAdapter.draftStatus = status
        }
    }

    companion object {
        const val defaultIndex: Int = 0

    }
}
