/*
 * Builds the image reader: a zoomable vertical RecyclerView whose TypesAdapter renders string
 * titles and RalnoNixImage items, fed from the view model's detail LiveData. A detail change maps
 * the detail's images into RalnoNixImage items. Only when there are more of them than the adapter
 * holds does it update ad state and the click cache, start image prefetch and replace the adapter
 * contents. Reaching the very end of the list marks the view model as needing refresh, and
 * scrolling during a load clears that mark. resetState writes image sizes learned from loaded
 * items back to the database before emptying the list.
 */
package app.ralnonix.view

import belnotra.ActivityViewModels
import reader.ad.RalnoNixAdController
import reader.ad.StateLogMessage
import app.adapter.DefaultItemLayoutConfig
import app.adapter.ItemDelegate
import app.adapter.SimpleItemBinder
import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.CallbackAdapter
import com.toon.novel.ease.R
import handler.WorkerHelper
import app.error.ActionWorker
import reader.imageprefetch.replaceImagesCoroutine
import kotlin.jvm.internal.Lambda
import renvitec.ui.observers.SwitchObserver
import mobi.renvitec.widget.recylerview.ZoomRecyclerView
import app.content2.RalnoNixImage
import app.content2.ReaderDetail
import app.ui2.FocusTouchListener
import app.episode.track.ShownUrlBeforeOpenFailure
import recycler.types.AdapterRegistrar
import recycler.types.TypesAdapter
import app.util2.ConditionalSelector
import app.ralnonix.RalnoNixViewModel

@SuppressLint("ClickableViewAccessibility")
class RalnoNixContentViewHolder(ac: FragmentActivity) {
    /**
     * Tag used when logging image count growth in onDetailChanged.
     */
    val logTag: String = "H5ReaderContentVH"
    val view: View
    val viewModel: RalnoNixViewModel = ActivityViewModels.getVM(ac, RalnoNixViewModel::class.java)
    val adapter: TypesAdapter

    /**
     * Set to false once a detail has replaced the list; onScrolled only touches the refresh flag
     * while this is true.
     */
    @JvmField
    var loading: Boolean = false
    /**
     * Url and detail of the shown content, captured on each list replacement; resetState uses them
     * to write image sizes back and then resets them to "" and null.
     */
    var currentUrl: String = ""
    var detail: ReaderDetail? = null

    init {
        view = ZoomRecyclerView(ac).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutManager = LinearLayoutManager(ac)
        }
        // Strings are bound by TitleBinder onto layout qq, and RalnoNixImage items go to
        // RalnoNixImageItemBinder, which receives this adapter and the view model.
        adapter = TypesAdapter().apply {
            AdapterRegistrar.register(this, DefaultItemLayoutConfig::class.java, ItemDelegate())
            registerType(String::class.java, SimpleItemBinder(R.layout.qq, TitleBinder))
            registerType(RalnoNixImage::class.java, RalnoNixImageItemBinder(this, viewModel))
        }
        (view as RecyclerView).setAdapter(adapter)
        // Detail updates are routed through SwitchObserver to onDetailChanged for the activity's
        // lifecycle.
        viewModel.detail.observe(ac, SwitchObserver(::onDetailChanged, 17))
        (view as ZoomRecyclerView).setCenterTapListener(CallbackAdapter(this, 13))
        view.setOnTouchListener(FocusTouchListener(this, 1))
        (view as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val message = LogScrollIdle
                        // The end counts as reached when the list cannot scroll further down and
                        // its last index is visible; with 10 items, position 9 must be visible. An
                        // empty list also qualifies, since the last visible position -1 equals
                        // itemCount - 1.
                        if (!recyclerView.canScrollVertically(1)
                            && run {
                                val lm = recyclerView.layoutManager
                                (lm as LinearLayoutManager).findLastVisibleItemPosition() == adapter.itemCount - 1
                            }
                        ) {
                            viewModel.markNeedsRefresh()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With no load in progress, scrolling leaves the refresh flag alone; during a
                // load, any scroll resets a pending true flag to false.
                if (!loading) {
                    val message = LogNoHidingByScroll
                    return
                }
                if (viewModel.mutableNeedsRefresh.value == true) {
                    viewModel.mutableNeedsRefresh.value = false
                }
            }
        })
    }

    /**
     * Images with a null or empty url are dropped before indexing, so sequence numbers run
     * consecutively over the kept ones: urls [a, "", b] give a sequence 0 and b sequence 1.
     */
    private fun onDetailChanged(value: ReaderDetail?) {
        val allImages = value?.images
            ?.filter { image -> !image.url.isNullOrEmpty() }
            ?.mapIndexed { index, image ->
                RalnoNixImage(image.url, image.width, image.height)
                    .apply {
                        // The ratio is set only for positive sizes, which avoids dividing by zero;
                        // 800 by 1200 gives about 0.667.
                        if (width > 0 && height > 0) {
                            ratio = width.toFloat() / height
                        }
                        this.sequence = index
                    }
            }
            ?.toMutableList()

        when {
            allImages == null || allImages.isEmpty() -> return
            // Updates that do not grow the list are ignored: 5 images while 8 items are shown
            // changes nothing, and neither does an equal count.
            allImages.size <= adapter.itemCount -> return
            else -> {
                val preCount = adapter.itemCount
                val currentCount = allImages.size
                // Growth is logged only when items were already shown, not on the first fill.
                when {
                    preCount <= 0 -> {}
                    else -> app.diagnostics2.DebugLog.d(logTag, LogImageLoad(currentCount, preCount))
                }

                /* 重置广告展示状态 */
                RalnoNixAdController.run {
                    // Idle is passed to ConditionalSelector together with whether lastShownTime is
                    // nonzero, choosing between ReadyForInterstitial and TodayFirstEnter; any
                    // other state becomes ReadyForInterstitial.
                    val adState = state
                    val b = RalnoNixAdController.IntervalState.lastShownTime != 0L
                    val nextState = when (adState) {
                        RalnoNixAdController.AdState.Idle -> ConditionalSelector.select(
                            b,
                            RalnoNixAdController.AdState.ReadyForInterstitial,
                            RalnoNixAdController.AdState.TodayFirstEnter,
                        )
                        else -> RalnoNixAdController.AdState.ReadyForInterstitial
                    }
                    // The state is written, and its log message built, only when it actually
                    // changes.
                    if (adState != nextState) {
                        val message = StateLogMessage(nextState)
                        state = nextState
                    }
                }

                // A current url that differs from the cached click url replaces it. lastTimestamp
                // is stamped with uptime only when no url was cached before, so a switch from
                // another url keeps the earlier timestamp.
                val cache = viewModel.cache
                val n = viewModel.currentUrl
                when (n) {
                    cache.clickUrl -> {}
                    else -> {
                        if (cache.clickUrl == null) {
                            cache.lastTimestamp = SystemClock.uptimeMillis()
                        } else {
                            val message = ShownUrlBeforeOpenFailure(n)
                        }
                        cache.clickUrl = n
                    }
                }

                // Prefetch gets every kept image url before the adapter is reset, on the prefetcher's
                // FileIO worker.
                ActionWorker.obtain(ActionWorker.WorkerType.FileIO).launch { replaceImagesCoroutine(allImages.mapNotNull { it.url }) }
                // Captured alongside the list reset so that resetState can later match these items
                // against this same detail.
                currentUrl = viewModel.currentUrl
                detail = value
                // The adapter receives a new ArrayList copy of the image items.
                adapter.resetItems2(ArrayList<Any>(allImages))
                // Marks the refresh only after the new items are in, then ends loading, which
                // stops onScrolled from clearing the mark.
                viewModel.markNeedsRefresh()
                loading = false
            }
        }
    }

    /**
     * Returns at once for an empty list. Otherwise, given a detail, a non-empty url and non-null
     * images, each loaded item with a positive size overwrites the width and height of the first
     * detail image with the same url whenever they differ.
     */
    fun resetState() {
        when (adapter.itemCount) {
            0 -> return
        }
        when (val value = detail) {
            null -> {}
            else -> {
                when (val url = currentUrl) {
                    "" -> {}
                    else -> {
                        when (val images = value.images) {
                            null -> {}
                            else -> {
                                val loadedImages: List<RalnoNixImage> = adapter.getItemsCopy().filterIsInstance<RalnoNixImage>().filter { it.loaded }
                                if (loadedImages.isNotEmpty()) {
                                    var isChanged = false
                                    for (it in loadedImages) {
                                        when {
                                            it.width <= 0 || it.height <= 0 -> {}
                                            else -> {
                                                when (val reader = images.firstOrNull { reader -> reader.url == it.url }) {
                                                    null -> {}
                                                    else -> {
                                                        when {
                                                            it.width == reader.width && it.height == reader.height -> {}
                                                            else -> {
                                                                reader.width = it.width
                                                                reader.height = it.height
                                                                isChanged = true
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    when {
                                        // Any changed size saves the whole updated detail under
                                        // the current url through WorkerHelper.runOrPostOnMain.
                                        isChanged -> {
                                            val message = LogNeedUpdate(url)
                                            /* 保存更新后的图片尺寸 */
                                            WorkerHelper.runOrPostOnMain(SaveDetailToDb(url, value))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Past the empty-list check, clearing always happens, whether or not anything was saved.
        this.currentUrl = ""
        this.detail = null
        adapter.resetItems2(listOf())
    }

    /**
     * Fixed log texts for the scroll and touch handlers.
     */
    object LogRvDown : Lambda<Any>(0), () -> Any {
        override fun invoke(): Any {
            return "rv down"
        }
    }

    object LogScrollIdle : Lambda<Any>(0), () -> Any {
        override fun invoke(): Any {
            return "onScrollStateChanged to IDLE"
        }
    }

    object LogNoHidingByScroll : Lambda<Any>(0), () -> Any {
        override fun invoke(): Any {
            return "can not HidingOperationByScroll"
        }
    }

    /* 将标题文字设置到 TextView 上 */
    object TitleBinder : Lambda<Unit>(2), (String, View) -> Unit {
        /**
         * Views that are not TextViews are left untouched.
         */
        override fun invoke(item: String, view: View) {
            (view as? TextView)?.text = item
        }
    }

}
