/*
 * Shows genre groups as a tab ListView beside a two-column RecyclerView grid, in which each group
 * is a full-width name header followed by its items. onCreate wires both lists, observes the view
 * model and starts the first fetch. Each response rebuilds the tab adapter and a flat item list
 * whose header positions are kept in listState.headerY4. Those positions decide which grid cells
 * span both columns and where a tab click scrolls, while ListState sizes the trailing spacer once
 * LayoutListener has measured the list.
 */
package mobi.renvitec.home.channel

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChannelScrollListener
import app.channel.ErrorStateHandler
import app.channel.LoadingStateHandler
import com.toon.novel.ease.R
import app.contribution6.ActionClickListener
import app.dialog4.DrawableHelper
import app.dialog4.setDebouncedClickListener
import app.util2.ScreenUtils
import app.util2.getColorCompat as getContextColor

class ChannelActivity : BasePageActivity() {
    lateinit var viewModel: ChannelViewModel
    var selectedTab: View? = null
    val listState = ListState()
    var isFirstLoad: Boolean = true
    /**
     * Two columns; ChannelSpanSizeLookup makes headers and the trailing spacer span both.
     */
    val layoutManager: GridLayoutManager by lazy { GridLayoutManager(this, 2, RecyclerView.VERTICAL, false).apply { spanSizeLookup = ChannelSpanSizeLookup(this@ChannelActivity) } }
    val contentAdapter: ChannelCategoryAdapter by lazy { ChannelCategoryAdapter() }
    fun getContentList(): RecyclerView = findViewById(R.id.yx)
    fun getNoDataLayout(): View = findViewById(R.id.bkm)
    fun getTabList(): ListView = findViewById(R.id.c9c)

    val tabAdapter = ChannelTabAdapter(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bj)
        viewModel = ViewModelProvider(this).get(ChannelViewModel::class.java)
        // The loading dialog stays up until the observer in observeData receives data.
        showLoadingDialog(false, true)
        getTabList().adapter = tabAdapter
        getTabList().background = DrawableHelper.createCornerRadiiDrawable(getContextColor(this, R.color.j5), null, 0, floatArrayOf(0f, 0f, 16f, 16f, 0f, 0f, 0f, 0f))
        getContentList().layoutManager = layoutManager
        getContentList().adapter = contentAdapter
        findViewById<View>(R.id.bf5).setDebouncedClickListener { finish() }
        findViewById<View>(R.id.b8b).setDebouncedClickListener(ActionClickListener.channelInstance)
        // The retry view refetches, and the grid is notified at once, before any new data arrives.
        findViewById<View>(R.id.bki).setDebouncedClickListener {
            viewModel.fetchChannelData()
            contentAdapter.notifyDataSetChanged()
        }
        getTabList().onItemClickListener = AdapterView.OnItemClickListener { _, view, position, _ ->
            onTabSelected(view)
            // Scrolls so that the header recorded for this tab index sits at the top; an index
            // with no recorded header leaves the grid where it is.
            listState.headerY4.getOrNull(position)?.let { layoutManager.scrollToPositionWithOffset(it, 0) }
        }
        // LayoutListener reads the measured list height after the first layout.
        getContentList().viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this))
        getContentList().addOnScrollListener(ChannelScrollListener(this))
        observeData()
        viewModel.fetchChannelData()
    }

    override fun getPageInfo() = super.getPageInfo().apply { name = "分类页" }

    /**
     * Relies on ChannelTabAdapter storing its ViewHolder in each row's tag. The previously
     * selected row gets no background and the normal text color back before the new row is marked.
     */
    fun onTabSelected(tab: View) {
        val previous = selectedTab
        if (previous != null) {
            previous.background = null
            val previousHolder = selectedTab!!.tag as ChannelTabAdapter.ViewHolder
            previousHolder.indicator.visibility = View.GONE
            previousHolder.nameView.setTextColor(getContextColor(this, R.color.bi))
        }
        tab.setBackgroundColor(getContextColor(this, R.color.qi))
        val holder = tab.tag as ChannelTabAdapter.ViewHolder
        holder.indicator.visibility = View.VISIBLE
        holder.nameView.setTextColor(getContextColor(this, R.color.po))
        selectedTab = tab
    }

    fun observeData() {
        viewModel.channels2.observe(this) { response ->
            hideLoadingDialog(); hidePageLoadError(); getNoDataLayout().visibility = View.GONE
            tabAdapter.apply { this.response = response; notifyDataSetChanged() }
            listState.headerY4.clear()
            var index = 0
            // Null or empty data gives an empty grid with no spacer.
            val groups = response.data?.takeIf { it.isNotEmpty() }
            // Flat list: each group name followed by its items, then a trailing spacer height.
            val items: Collection<Any> = if (groups == null) {
                emptyList()
            } else {
                // Flags the spacer height for recalculation once LayoutListener knows the list
                // height.
                listState.pendingHeaderHeightCalc = true
                listState.itemAtMid = 0
                val list = ArrayList<Any>()
                for (group in groups) {
                    // A null group is skipped entirely, so it gets no header position.
                    if (group == null) continue
                    listState.headerY4.add(index)
                    list.add(group.name ?: "unknown")
                    group.items?.let { list.addAll(it.filterNotNull()) }
                    // After each group, itemAtMid holds that group's entry count including its
                    // header, so after the loop it describes the last group. Groups A with 3 items
                    // and B with 2 give headers at 0 and 4 and an itemAtMid of 3.
                    listState.itemAtMid = list.size - index
                    index = list.size
                }
                // Before the first measurement contentListH is 0, so the minimum spacer is used,
                // and LayoutListener may replace it later.
                if (listState.contentListH > 0) {
                    list.add(listState.computeHeaderH())
                } else {
                    list.add(listState.minBottomHeight)
                }
                list
            }
            contentAdapter.apply {
                // The adapter's list is refilled in place rather than replaced.
                this.items.clear(); this.items.addAll(items)
                this.notifyDataSetChanged()
            }
        }
        viewModel.refresh.observe(this, Observer(LoadingStateHandler(this)))
        viewModel.dialogVisible.observe(this, Observer(ErrorStateHandler(this)))
    }

    /**
     * Layout bookkeeping shared by the observer, LayoutListener, ChannelSpanSizeLookup and the tab
     * click: header positions, the last group's entry count and the measured list height.
     */
    inner class ListState {
        val headerY4: MutableList<Int> = ArrayList()
        var itemAtMid = 0
        var pendingHeaderHeightCalc = false
        val minBottomHeight = ScreenUtils.dpToPx(16f)
        var contentListH = 0

        // Height of the trailing spacer that lets the last group scroll up to the top of the list.
        fun computeHeaderH(): Int {
            // Integer division counts two entries per row, so an itemAtMid of 3 gives 1 row. With
            // itemHeight 100 and headerHeight 50, usedHeight is 150.
            val usedHeight = itemAtMid / 2 * ChannelCategoryAdapter.itemHeight + ChannelCategoryAdapter.headerHeight
            // With contentListH 1000 and usedHeight 150, the spacer is 850 when 1000 exceeds 150
            // plus minBottomHeight; otherwise it is minBottomHeight.
            return if (contentListH > usedHeight + minBottomHeight) contentListH - usedHeight else minBottomHeight
        }
    }

    companion object {
        /** The constants that the Java handlers of this page read. */
        const val DEFAULT_FLAG = 0
        const val INIT_MARKER = 0
    }
}
