package bookcase.ui

import android.view.View
import app.shelf.adapter.BookmarkAdapter
import app.settings2.ObserverDispatcher

class BookcaseHistoryFragment : BookcaseBaseFragment() {
    lateinit var adapter: BookmarkAdapter


    companion object {
        const val initialPosition = 0
    }

    fun loadDownloads() {
        viewModel.fetchDownloadsWithContentInfo()
    }
    override fun loadData() {
        // The owner is the fragment, so each recreated view adds another observer to the same
        // LiveData.
        viewModel.downloads.observe(
            this@BookcaseHistoryFragment,
            ObserverDispatcher(this@BookcaseHistoryFragment, 11)
        )
    }

    /** Each time the tab shows (touched, or Me shown again on it), its downloads load again. */
    override fun onResume() {
        super.onResume()
        loadDownloads()
    }


    override fun initRecyclerView(view: View) {
        super.initRecyclerView(view)
        // Set before loadData runs, since onViewCreated calls this first.
        adapter = BookmarkAdapter()
        recyclerView.adapter = adapter
    }

}
