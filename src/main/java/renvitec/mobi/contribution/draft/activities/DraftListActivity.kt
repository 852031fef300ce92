/*
 * Reads contentId and maxCount from the launch link, hands both to the view model and to a
 * DraftRepository for that content, and starts a load on the IO dispatcher, again on each pull to
 * refresh. Results come back through two LiveData of the view model: draftList goes to
 * DraftListUpdateHandler and draftCount to DraftItemRemovedHandler. Order matters in onCreate: the
 * link must be parsed before draftAdapter is first read, because the lazy adapter keeps whatever
 * ids it sees on first access.
 */
package renvitec.mobi.contribution.draft.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contribution4.DraftRepository
import app.diagnostics2.safeLaunch
import app.draft2.DraftListViewModel
import app.listeners.TypedLiveDataObserver
import app.nav.PageInfoHolder
import app.settings2.SettingsObserver
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import draft.DraftItemRemovedHandler
import draft.DraftListUpdateHandler
import draft.adapter.ContentDraftAdapter
import kotlinx.coroutines.Dispatchers
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus
import mobi.renvitec.widget.databinding.PageNoDataBinding
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.recylerview.ThemeRecyclerView
import renvitec.mobi.renvitec_contribution.databinding.ActivityDraftListBinding

/**
 * The drafts of one work, as ContributionDraftsFragment shows them inside the work page. The work
 * is the "contentId" query parameter of the launching link; "maxCount" is handed to the view model
 * with it.
 */
class DraftListActivity : BasePageActivity() {
    companion object {
        /**
         * contentId and maxCount when the link does not carry them.
         */
        @JvmField
        val DEFAULT_VALUE = 0
    }

    lateinit var binding: ActivityDraftListBinding

    private val draftViewModel: DraftListViewModel by viewModels()

    /**
     * Both stay DEFAULT_VALUE (0) when the parameter is absent or not an integer; for example,
     * "contentId=abc" gives 0.
     */
    private var contentId = DEFAULT_VALUE
    private var maxCount = DEFAULT_VALUE

    /**
     * The renamed JVM getter keeps the delegated property from clashing with the explicit
     * getDraftAdapter() below.
     */
    @get:JvmName("draftAdapterValue")
    private val draftAdapter by lazy {
        // Built on first access, so it is fixed to the contentId and maxCount of that moment;
        // reading it before the link is parsed would lock in 0 for both.
        ContentDraftAdapter(firstArg = contentId, secondArg = maxCount)
    }

    fun getDraftAdapter(): ContentDraftAdapter = draftAdapter

    /**
     * Valid only after onCreate has set binding; before that the lateinit read throws.
     */
    fun getRefreshLayout(): SwipeRefreshPlus = binding.swipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draft_list)
        // The binding is assembled from views of the layout set just above, so setContentView has
        // to run first.
        binding = ActivityDraftListBinding(
            findViewById<ConstraintLayout>(R.id.c4g),
            findViewById<NavBarWrapper>(R.id.ld),
            findViewById<SwipeRefreshPlus>(R.id.c5e),
            findViewById<ThemeRecyclerView>(R.id.bsf),
            PageNoDataBinding.bind(findViewById(R.id.d47))
        )

        intent.data?.let { uri ->
            uri.getQueryParameter("contentId")?.toIntOrNull()?.let { contentId = it }
            uri.getQueryParameter("maxCount")?.toIntOrNull()?.let { maxCount = it }
        }
        // The view model, its repository and the adapter all receive the same contentId, so the
        // list and the data source refer to one content.
        draftViewModel.contentId = contentId
        draftViewModel.maxCount = maxCount
        draftViewModel.draftRepository = DraftRepository(contentId)

        // This is the adapter's first access, after the ids were parsed.
        binding.recyclerView.adapter = draftAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // A pull to refresh runs the same full load as the first one.
        binding.swipeRefreshLayout.setOnRefreshListener(SwipeRefreshPlus.OnRefreshListener { fetchDrafts() })

        // draftCount carries the position of a removed draft.
        draftViewModel.draftCount.observe(this, SettingsObserver(DraftItemRemovedHandler(this), 3))
        draftViewModel.draftList.observe(this, TypedLiveDataObserver(DraftListUpdateHandler(this), 2))
        fetchDrafts()
    }

    /**
     * Loads in the view model's scope on the IO dispatcher; the result comes back through
     * draftList.
     */
    private fun fetchDrafts() {
        draftViewModel.viewModelScope.safeLaunch(Dispatchers.IO) { draftViewModel.loadAllDrafts() }
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "草稿列表页"
        return pageInfo
    }
}
