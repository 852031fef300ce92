/*
 * Base fragment for a bookshelf tab backed by a database repository. It observes the repository's
 * item list, filters it by content type and by the hide-read toggle, and hands the result to a
 * selectable list adapter wrapped in a BookshelfAdapter. Updates that arrive while the tab is
 * hidden are held through updatePending and replayed when onVisibilityChanged reports the tab
 * visible again. A nested RecommendController fetches a recommendation block on an IO coroutine,
 * posts it through LiveData and stores it in the shared cachedBlock, so a new view can show it at
 * once. Edit mode shows a bottom bar whose select-all and delete actions act on the adapter's
 * selected positions.
 */
package bookshelf.cache

import app.diagnostics2.DebugLog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback3.ActionListener
import app.click2.ActionClickListener
import com.toon.novel.ease.R
import common.cachedBlock
import app.content5.AbsContentDbRepository
import app.data.Status
import app.dialog4.setDebouncedClickListener
import app.download2.BookshelfAdapter
import app.download2.ContentType
import app.download2.ContentTypeFilterHolder
import hideread.HideReadHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.home.bookshelf.SuggestionBlock
import app.theme.ThemeManager
import app.util2.ApiRequests

/**
 * Subclasses supply the repository, the hidden-item test, the shelf type passed to the adapter and
 * the server, and the list adapter.
 */
abstract class BookshelfDbChildFragment<T : Status> : BookshelfTabFragment() {

    companion object {
        const val DEFAULT_SELECTION_MODE = 0
    }

    lateinit var filterView: View
    internal lateinit var filterWrapper: ContentTypeFilterHolder
    lateinit var hideReadWorkViewHolder: HideReadHolder

    /**
     * Set when items arrive while keyboardShown is false, and cleared at the start of
     * updateViewIfVisible.
     */
    private var updatePending: Boolean = false
    var recyclerView: RecyclerView? = null
    protected var listAdapter: BookshelfListAdapter<T>? = null
    var recyclerAdapter: BookshelfAdapter? = null
    var filterType: ContentType = ContentType.All
    var items: List<T> = emptyList()
        protected set
    /**
     * Held as a Lazy so onViewCreated can replace it with a fresh one for each view; the
     * controller's init observes viewLifecycleOwner, so it must be built after the view exists.
     */
    private var recommendController = lazy { RecommendController() }
    private lateinit var selectAllWrapper: View // 底部全选按钮区域
    private lateinit var deleteWrapper: View // 底部删除按钮区域
    private lateinit var bottomEditView: View

    /**
     * A missing list counts as not at the top, and any scroll offset of zero or less counts as at
     * the top.
     */
    override fun isAtTop(): Boolean {
        val recyclerView = recyclerView ?: return false
        return recyclerView.computeVerticalScrollOffset() <= 0
    }

    override fun scrollToTop() {
        recyclerView?.smoothScrollToPosition(0)
    }


    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // The recyclerView check skips the replay before onViewCreated has assigned it, and the
        // pending flag stays set until then.
        if (visible && updatePending && recyclerView != null) {
            DebugLog.d(getPageTag()) { "updatePending is true, execute renderViews when now is visible" }
            updateViewIfVisible()
        }
    }

    /**
     * Returns false and changes nothing while the tab is hidden or before the adapter exists.
     * Otherwise the adapter is touched only when its allSelected flag differs from the request,
     * clearing the selection and redrawing; then the bar is shown or hidden and the label reset.
     */
    override fun setEditMode(enabled: Boolean): Boolean {
        if (!keyboardShown) {
            return false
        }
        val listAdapter = listAdapter ?: return false
        listAdapter.apply {
            if (this.allSelected != enabled) {
                allSelected = enabled
                selectAll(false)
                notifyDataSetChanged()
            }
        }
        bottomEditView.visibility = if (enabled) View.VISIBLE else View.GONE
        selectAllTextView.setText(R.string.ajl)
        return true
    }

    abstract fun getViewModel(): AbsContentDbRepository<T>

    protected abstract fun isHiddenItem(item: T): Boolean

    protected abstract fun getBookshelfType(): Int

    protected abstract fun createListAdapter(): BookshelfListAdapter<T>

    protected lateinit var selectAllTextView: TextView

    private fun getRecommendController(): RecommendController {
        return recommendController.value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideReadWorkViewHolder = HideReadHolder(view, ActionListener(this, 11))
        recyclerView = view.findViewById(R.id.bsf)

        bottomEditView = view.findViewById(R.id.n8)
        filterView = view.findViewById(R.id.afj)
        selectAllTextView = view.findViewById(R.id.c0u)
        selectAllWrapper = view.findViewById(R.id.c0v)
        deleteWrapper = view.findViewById(R.id.a4p)

        // 列表
        listAdapter = createListAdapter().also {
            it.listener = SelectedStateBridge(this)
        }
        recyclerAdapter = BookshelfAdapter(listAdapter!!, getBookshelfType())
        recyclerView?.let {
            it.adapter = recyclerAdapter
            it.itemAnimator = null
        }
        // bottom edit view
        val rootLayout = bottomEditView.findViewById<View>(R.id.bj6)
        val deleteButton = bottomEditView.findViewById<TextView>(R.id.c0t)
        // These locals shadow the selectAllWrapper, deleteWrapper and selectAllTextView fields,
        // which were found by other ids above; the click listeners below reach the fields through
        // this.
        val deleteWrapper = bottomEditView.findViewById<View>(R.id.bj5)
        val selectAllWrapper = bottomEditView.findViewById<View>(R.id.bjh)
        val selectAllTextView = bottomEditView.findViewById<TextView>(R.id.c0u)
        // Each colour comes from the theme of the bottom bar's context: text colour for the
        // labels, item background for the two button areas, page background for the root.
        deleteButton.setTextColor(ThemeManager.getTheme(bottomEditView.context).textColor)
        selectAllTextView.setTextColor(ThemeManager.getTheme(bottomEditView.context).textColor)
        deleteWrapper.setBackgroundColor(ThemeManager.getTheme(bottomEditView.context).itemBackgroundColor)
        selectAllWrapper.setBackgroundColor(ThemeManager.getTheme(bottomEditView.context).itemBackgroundColor)
        rootLayout.setBackgroundColor(ThemeManager.getTheme(bottomEditView.context).backgroundColor)
        // 内容类型筛选
        filterWrapper = ContentTypeFilterHolder(
            filterView,
            emptyList()
        ) {
            // 根据筛选的种类进行过滤
            filterType = it
            applyFilter()
        }

        // 全选
        this.selectAllWrapper.setDebouncedClickListener(
            ActionClickListener(
                listAdapter!!,
                this,
                8
            )
        )
        // 删除: the selected items are removed from the repository on a worker thread.
        this.deleteWrapper.setDebouncedClickListener {
            val adapter = listAdapter!!
            // Keeps the entries whose index is flagged in selectedPositions, e.g. flags false,
            // true, true over items A, B, C give B and C.
            val selected = adapter.getDataList().filterIndexed { i, _ -> adapter.selectedPositions[i] }
            @Suppress("UNCHECKED_CAST")
            val fragment = this as BookshelfDbChildFragment<Status>
            // The continuation is invoked with the IO coroutine's scope, so its work starts off
            // the main thread.
            lifecycleScope.launch(Dispatchers.IO) { CacheSyncContinuation(fragment, selected)(this) }
        }

        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.c8x)
        swipeRefreshLayout.setColorSchemeColors(*view.context.resources.getIntArray(R.array.h))
        swipeRefreshLayout.setDistanceToTriggerSync(300)
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE)
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT)
        // A pull reloads the shelf from its repository, then stops the spinner.
        swipeRefreshLayout.setOnRefreshListener {
            // lifecycleScope runs on the main thread, so the spinner is stopped there once refresh
            // returns.
            lifecycleScope.launch {
                getViewModel().refresh()
                swipeRefreshLayout.isRefreshing = false
            }
        }

        // Runs after filterWrapper and both adapters exist, since each update ends in applyFilter,
        // which uses them.
        observeItems()
        // init recommend controller
        recommendController = lazy { RecommendController() }
        getRecommendController()
    }

    protected open fun observeItems() {
        getViewModel().contents.observe(viewLifecycleOwner) {
            // A null list throws here. A hidden tab only records that an update is due.
            items = it!!
            if (keyboardShown) {
                updateViewIfVisible()
            } else {
                DebugLog.d(getPageTag()) { "updatePending as not visible)" }
                updatePending = true
            }
        }
    }

    private fun updateViewIfVisible() {
        DebugLog.d(getPageTag()) { "updateViewIfVisible" }
        updatePending = false
        val recommendController = getRecommendController()
        // The flag is set before the request and this class never resets it, so while it stays
        // true later updates skip fetching.
        if (!recommendController.loading) {
            recommendController.loading = true
            recommendController.loadRecommendations()
        }
        // apply filter
        val filterTypes =
            items.map { it.getRewardCount() }.toSet()
        filterWrapper.updateTypes(ContentTypeFilterHolder.TypeListBuilder.buildTypes(filterTypes))
        applyFilter()
    }


    inner class RecommendController {
        /**
         * Separate from fetching, which guards a request already in flight.
         */
        var loading = false
        val recommendsLiveData = MutableLiveData<SuggestionBlock>()
        val fetching = AtomicBoolean(false)

        init {
            // A block cached by an earlier controller is drawn at once, before any request
            // finishes.
            if (cachedBlock != null) {
                DebugLog.d(getPageTag()) { "useCache" }
            }
            cachedBlock?.let {
                updateRecommendView(it)
            }
            // A null result is neither drawn nor cached, so the block already shown stays.
            recommendsLiveData.observe(viewLifecycleOwner) {
                updateRecommendView(it)
                if (it != null) {
                    DebugLog.d(getPageTag()) { "updateCache: $it" }
                    cachedBlock = it
                }
            }
        }

        fun loadRecommendations() {
            lifecycleScope.launch(Dispatchers.IO) {
                // Only one request per controller runs at a time; a call made while one is pending
                // returns without posting anything.
                if (!fetching.compareAndSet(false, true)) {
                    return@launch
                }
                val body = HashMap<String, String>()
                body["type"] = getBookshelfType().toString()
                // Joins each item's day index, e.g. 12 and 40 give "12,40".
                body["ids"] = items.joinToString(",") { it.getDayIndex().toString() }
                // Suspends until the callback delivers the parsed block, which may be null, and
                // resumes with it.
                val result = suspendCoroutine<SuggestionBlock?> { continuation ->
                    ApiRequests.postWithParams(
                        "/api/content/bookcaseRecommend",
                        null, body, { response: SuggestionBlock?, _, _ -> continuation.resume(response) },
                        SuggestionBlock::class.java
                    )
                }
                // postValue because this runs on an IO thread; the observer in init then draws and
                // caches the block on the main thread. fetching is cleared only after the response
                // arrives.
                recommendsLiveData.postValue(result)
                fetching.set(false)
            }
        }

        fun updateRecommendView(recommendedWorksBlock: SuggestionBlock?) {
            if (recommendedWorksBlock == null) {
                return
            }
            // apply view
            val recyclerView = recyclerView ?: return
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            // A missing or non-linear layout manager gives null, which is unequal to 0, so no
            // scroll is restored.
            val atTop = layoutManager?.findFirstCompletelyVisibleItemPosition() == 0
            recyclerAdapter?.setItems(recommendedWorksBlock)
            // A list that was at the top before setItems changed its rows is scrolled back there.
            if (atTop) {
                layoutManager?.scrollToPosition(0)
            }
        }
    }

    fun updateSelectAllText(selectedAll: Boolean) {
        // The unselected label is the same text setEditMode resets to.
        this.selectAllTextView.setText(if (!selectedAll) R.string.ajl else R.string.ajm)
    }

    /**
     * Example: a filter whose ordinal is 2 over reward counts 1, 2, 2 keeps the last two items,
     * while All keeps a copy of every item.
     */
    fun applyFilter() {
        var filterItems = items
        val filterType = filterType
        /***********     根据 内容类型 筛选       *************/
        filterItems = if (filterType == ContentType.All) {
            filterItems.toMutableList()
        } else {
            filterItems.filter {
                it.getRewardCount() == filterType.ordinal
            }.toMutableList()
        }
        /***********     根据 已隐藏作品 过滤        *************/
        val visibleItems = if (hideReadWorkViewHolder.checked) {
            filterItems.filterNot { isHiddenItem(it) }
        } else {
            filterItems
        }

        listAdapter?.submitItems(visibleItems)
        // The empty state follows the type-filtered list before hidden items are removed, so a
        // list whose items are all hidden does not show it.
        recyclerAdapter?.setEmptyVisible(filterItems.isNullOrEmpty())
        recyclerAdapter?.updateOffsets(0)
    }

}
