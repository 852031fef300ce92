/*
 * Shows a creation-center page whose list is filled from four view-model requests, for a banner,
 * this month's tasks, the user's contents and total statistics. Each request runs once in onCreate
 * and again on pull to refresh. A shared LoadingState coordinates the refresh indicator. It is
 * shown only if loading lasts over 500 ms, and once shown it stays at least 500 ms. Each result
 * passes through finishLoading, which settles the indicator and tells the observer whether data
 * arrived before the StatisticsAdapter is updated.
 */
package mobi.renvitec.module.audiorecord.activities.taskcenter

import belnotra.BasePageActivity
import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.HomepageSuggestionsApi
import app.api.MyAudiosApi
import app.audiorecord.creation.CreationCenterViewModel
import app.audiorecord.creation.StatisticsAdapter
import app.audiorecord.creation.StatisticsAdapter.ItemType
import app.audiorecord.creation.StatisticsAdapter.ItemWrapper
import app.nav.PageInfoHolder
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import handler.MainThread
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus

/****************************************************************************************************
 * 创作中心
 ***************************************************************************************************/
class AudioTaskCenterActivity : BasePageActivity() {

    /**
     * Assigned in onCreate; the runnables and finishLoading use it, so none of them may run before
     * then.
     */
    private lateinit var swipeRefresh: SwipeRefreshPlus

    private val loadingState = LoadingState()

    /**
     * Created lazily on first use in the activity's viewModelStore through the factory below, so
     * the same instance survives configuration changes.
     */
    private val viewModel by ViewModelLazy(
        CreationCenterViewModel::class,
        { viewModelStore },
        { TaskCenterViewModelFactory() }
    )

    /**
     * Holds the indicator state shared by the refresh listener, the initial load and every result
     * observer.
     */
    inner class LoadingState {
        // Posted with a 500 ms delay; finishLoading removes it, so loads that finish sooner never
        // show the indicator.
        val showRunnable = Runnable {
            if (loadingState === this@LoadingState) {
                swipeRefresh.setRefreshing(true)
                shownAt = System.currentTimeMillis()
                shown = true
            }
        }
        // Clears the flag as well, so the next load can post showRunnable again.
        val hideRunnable = Runnable {
            swipeRefresh.setRefreshing(false)
            shown = false
        }

        /**
         * 是否已经显示了loading indicator
         */
        var shown: Boolean = false

        /**
         * loading动画显示时间
         */
        var shownAt: Long = 0
    }

    /**
     * Called by all four observers, so the first result to arrive settles the indicator for the
     * whole batch. Returns whether data is non-null, so callers skip null results.
     */
    fun <T> finishLoading(data: T?): Boolean {
        loadingState.run {
            MainThread.mainHandler.removeCallbacks(showRunnable)
            if (shown) {
                // Keeps a shown indicator visible at least 500 ms: shown 200 ms ago gives 300, and
                // the hide is posted that long; shown 700 ms ago gives -200, and it hides at once.
                val duration = 500 - (System.currentTimeMillis() - shownAt)
                if (duration <= 0) {
                    hideRunnable.run()
                } else {
                    MainThread.mainHandler.postDelayed(hideRunnable, duration)
                }
            }
        }
        // When the delayed show never ran, there is no minimum time to honor, so refreshing is
        // turned off immediately.
        if (!loadingState.shown) {
            swipeRefresh.setRefreshing(false)
        }
        swipeRefresh.setLoadMore(false)
        return data != null
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        // Fixed page name reported through the base page info.
        pageInfo.name = "AT_创作_创作中心"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_task_center)

        swipeRefresh = findViewById(R.id.swipeRefresh)
        swipeRefresh.setScrollMode(2)
        swipeRefresh.setOnRefreshListener(object : SwipeRefreshPlus.OnRefreshListener {
            override fun onRefresh() {
                // Skips reposting while the indicator is already up, so the show callback is not
                // queued twice.
                if (!loadingState.shown) {
                    MainThread.mainHandler.postDelayed(loadingState.showRunnable, 500)
                }
                viewModel.run {
                    requestWithLiveData(HomepageSuggestionsApi(), audioList, "fetchBanner")
                    loadThisMonthTasks()
                    requestWithLiveData(MyAudiosApi(), statisticsItems, "fetchMyContents")
                    loadTotalStatistics()
                }
            }

            override fun onLoadMore() {
            }
        })

        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = StatisticsAdapter()
        rv.layoutManager = LinearLayoutManager(this)
        rv.addItemDecoration(ItemSpacingDecoration())
        rv.adapter = adapter
        // Starts the same four requests as onRefresh, with the same delayed indicator.
        viewModel.run {
            if (!loadingState.shown) {
                MainThread.mainHandler.postDelayed(loadingState.showRunnable, 500)
            }
            requestWithLiveData(HomepageSuggestionsApi(), audioList, "fetchBanner")
            audioList.observe(this@AudioTaskCenterActivity) { resultModel ->
                if (resultModel != null) {
                    // Passes when data is null or non-empty; only an empty list skips the banner
                    // update.
                    if (resultModel.data?.isEmpty() != true) {
                        // Replaces the banner in slot 0 instead of inserting a second one on
                        // refresh.
                        if (adapter.items[0].type == ItemType.Banner) {
                            adapter.items[0].data = resultModel
                            adapter.notifyItemChanged(0)
                        } else {
                            val item = ItemWrapper(ItemType.Banner)
                            item.data = resultModel
                            adapter.items.add(0, item)
                            adapter.notifyItemInserted(0)
                        }
                    }
                    // Scrolls to the top even when an empty banner result left the list unchanged.
                    rv.scrollToPosition(0)
                }
            }

            loadThisMonthTasks().observe(this@AudioTaskCenterActivity) { aw ->
                if (finishLoading(aw)) {
                    adapter.updateItem(aw!!, ItemType.Words)
                    rv.scrollToPosition(0)
                }
            }

            requestWithLiveData(MyAudiosApi(), statisticsItems, "fetchMyContents")
            statisticsItems.observe(this@AudioTaskCenterActivity) { newList ->
                if (finishLoading(newList)) if (newList!!.totalCount > 0 && newList.data?.isEmpty() != true) {
                    adapter.updateItem(newList, ItemType.Contents)
                }
            }

            loadTotalStatistics().observe(this@AudioTaskCenterActivity) { sc ->
                if (finishLoading(sc)) {
                    adapter.updateItem(sc!!, ItemType.DataCenter)
                }
            }
        }
    }

    /**
     * 列表里item的间隔
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Only the top, left and right sides get offsets, so the gap between items comes from each
         * item's top offset.
         */
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            val spacing = DeviceInfo2.dpToPx(16)
            outRect.top = spacing
            outRect.left = spacing
            outRect.right = spacing
        }
    }

    /**
     * 用于创建ViewModel
     */
    class TaskCenterViewModelFactory : ViewModelProvider.Factory {
        /**
         * Returns a CreationCenterViewModel whatever class is asked for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CreationCenterViewModel() as T
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_INDEX = 0
    }
}
