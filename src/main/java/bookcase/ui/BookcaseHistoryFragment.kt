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
        // The owner is the view's lifecycle, so each observer is removed along with its view.
        viewModel.downloads.observe(
            viewLifecycleOwner,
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
