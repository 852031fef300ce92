/*
 * Shows the user's audio works in a paged list. A Pager over MyAudioWorksPagingSource emits
 * PagingData through LiveData, which is submitted to WorkListAdapter. A ConcatAdapter stacks a
 * count header, the paged items and a load-state footer. The paging source reaches back into this
 * activity to fill headerAdapter, hide the loading dialog and toggle the error layout, so those
 * views must exist before the first load.
 */
package mobi.renvitec.module.audiorecord.activities

import app.adapter.BaseBinderAdapter
import app.adapter.FooterLoadStateAdapter
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.liveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import app.nav.PageInfoHolder
import app.util2.ScreenUtils
import app.dialog4.setDebouncedClickListener
import app.workcard.WorkListAdapter

/**
 * Job: 我的作品列表页
 */
class MyAudioWorkListActivity : BasePageActivity() {

    val tag6 = "MyAudioWorkListActivity"
    companion object {
        const val INITIAL_PAGE = 0
    }
    private val pagingAdapter by lazy {
        // The source ignores params.loadSize and always asks for 20 items, so initialLoadSize 10
        // does not shrink the first request. pageSize 20 matches that request limit.
        Pager(
            PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 10)
        ) { MyAudioWorksPagingSource(this@MyAudioWorkListActivity) }
    }

    // Shows the total work count above the list
    val headerAdapter by lazy {
        // Holds a single Int, replaced by the paging source on each successful load and formatted
        // into the header text.
        BaseBinderAdapter<Int>(R.layout.a3s) { _, count, view, _ ->
            (view as TextView).text = getString(R.string.aiv, count)
        }
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            this.name = "AT_创作_我的作品"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s6)
        val recyclerView = findViewById<RecyclerView>(R.id.bsh)
        val pageAdapter = WorkListAdapter()
        // The footer's action and the error layout's tap both call retry() on the same adapter.
        val footerAdapter = FooterLoadStateAdapter { pageAdapter.retry() }
        // The footer is enabled only while the refresh state is NotLoading, so it stays off during
        // a first load or a failed refresh.
        pageAdapter.addLoadStateListener { loadStates ->
            footerAdapter.setFooterEnabled(loadStates.refresh is LoadState.NotLoading)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        val concatAdapter = ConcatAdapter()
        concatAdapter.addAdapter(headerAdapter)
        concatAdapter.addAdapter(pageAdapter.withLoadStateFooter(footerAdapter))
        recyclerView.adapter = concatAdapter
        // Positions count across the whole ConcatAdapter, so 0 is the header. For example, with
        // the header and three works and no footer row, itemCount is 4: position 0 gets 20dp top
        // and 12dp bottom, position 3 gets 60dp bottom, and positions 1 and 2 get 16dp.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                if (itemPosition == 0) {
                    outRect.top = ScreenUtils.dpToPxWithContext(this@MyAudioWorkListActivity, 20f)
                    outRect.bottom = ScreenUtils.dpToPxWithContext(this@MyAudioWorkListActivity, 12f)
                } else if (itemPosition == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.bottom = ScreenUtils.dpToPxWithContext(this@MyAudioWorkListActivity, 60f)
                } else {
                    outRect.bottom = ScreenUtils.dpToPxWithContext(this@MyAudioWorkListActivity, 16f)
                }
            }
        })
        // Hidden again by the paging source's complete listener.
        showLoadingDialog(false)
        val errorTipView = findViewById<View>(R.id.bki)
        // Tapping the error layout reloads the list
        errorTipView.setDebouncedClickListener {
            showLoadingDialog(false)
            pageAdapter.retry()
        }
        // submitData is tied to the activity lifecycle, so collection of each emitted PagingData
        // stops when the activity is destroyed.
        pagingAdapter.liveData.observe(this) { data ->
            pageAdapter.submitData(lifecycle, data)
        }
    }
}
