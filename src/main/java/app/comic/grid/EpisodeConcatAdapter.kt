/*
 * Stacks a LoadingStateAdapter, a FooterAdapter and an episode list controller into one composite
 * adapter, in that order. It then shows or hides the first two according to the frozen flag and
 * network state. The list controller is a DetailFeedController when pageType is 3 and a
 * FeedController otherwise, and it builds its adapter before being added. A ScrollTracker follows
 * the attached RecyclerView's scroll state so that a queued runnable runs only once scrolling has
 * stopped.
 */
package app.comic.grid

import androidx.recyclerview.widget.RecyclerView
import app.adapter.FooterAdapter
import app.adapter.LoadingStateAdapter
import app.adapter.OffShelfAdapter
import app.paging2.BaseViewHolder
import app.paging2.CompositeAdapter
import app.util2.NetworkUtils
import net.telvirix.EpisodeOrderCache

class EpisodeConcatAdapter(
    contentType: Int,
    pageType: Int,
    orderRepository: EpisodeOrderCache
) : CompositeAdapter<BaseViewHolder>(),
        FooterAdapter.OnRetryListener {

    var isFrozen = false
    var listAdapter: FeedController

    val scrollTracker = ScrollTracker()

    var adAdapter: FooterAdapter
    var headerAdapter: LoadingStateAdapter

    init {
        listAdapter = if (pageType == 3) {
            DetailFeedController(contentType, pageType, orderRepository)
        } else {
            FeedController(contentType, pageType, orderRepository)
        }

        // Must run before the controller joins the composite, so its adapter exists when rows are
        // first requested.
        listAdapter.createAdapter()

        adAdapter = FooterAdapter(this)
        headerAdapter = LoadingStateAdapter()

        // List order fixes display order: header rows first, then footer, then episodes.
        val adapters = ArrayList<RecyclerView.Adapter<*>>(3)
        adapters.add(headerAdapter)
        adapters.add(adAdapter)
        adapters.add(listAdapter)

        // Inserted after the adapters that are already registered
        insertAdapters(entries.size, adapters)
    }

    override fun onRetry() {
        // Shows the header first, but refreshHeaders hides it again if the device is still
        // offline, leaving the footer visible for another retry.
        headerAdapter?.setShown(true)
        refreshHeaders(true)
    }

    /**
     * Branches are checked in priority order. Frozen hides both header and footer and adds an
     * OffShelfAdapter. Offline shows only the footer. Online with isLoading shows the header.
     * Online and not loading changes nothing.
     */
    fun refreshHeaders(isLoading: Boolean) {
        if (isFrozen) {
           headerAdapter?.setShown(false)
            adAdapter?.setShown(false)
            addAdapter(OffShelfAdapter().apply { hasOffShelf = true })
        } else if (!NetworkUtils.isOnline()) {
            headerAdapter?.setShown(false)
            adAdapter?.setShown(true)
        } else if (isLoading) {
           headerAdapter?.setShown(true)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        scrollTracker.attachTo(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollTracker.detach()
    }

    // Holds back a pending runnable until the list is no longer scrolling
    inner class ScrollTracker {
        var recyclerView: RecyclerView? = null
        var isScrolling = false
        var pendingRunnable: Runnable? = null

        fun attachTo(recyclerView: RecyclerView?) {
            this.recyclerView = recyclerView
            // Starts from the list's current state, so attaching during a fling already counts as
            // scrolling.
            this.isScrolling = recyclerView?.scrollState != RecyclerView.SCROLL_STATE_IDLE

            recyclerView?.addOnScrollListener(scrollListener)
        }

        fun detach() {
            recyclerView?.removeOnScrollListener(scrollListener)
            recyclerView = null
        }

        /**
         * Runs and clears the pending runnable only when idle. While scrolling it stays queued for
         * a later state change.
         */
        fun runPending() {
            pendingRunnable.takeIf { !isScrolling }?.let {
                val logMessage = { "run pendingRunnable" }
                it.run()
                pendingRunnable = null
            }
        }

        val scrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // A list still computing layout counts as scrolling even when idle, so the
                    // runnable is not run mid-layout.
                    isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.isComputingLayout
                    // Posting defers the check until after the current scroll callback and any
                    // layout pass.
                    recyclerView.post(Runnable { runPending() })
                }
            }
    }

}
