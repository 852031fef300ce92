/*
 * Shows the view model's first-tab items in a DownloadAdapter and switches between the list and
 * the no-data view as the items change.
 */
package bookcase.ui

import android.view.View
import app.shelf.adapter.DownloadAdapter

class BookcaseRecentFragment : BookcaseBaseFragment() {
    private lateinit var adapter: DownloadAdapter

    override fun loadData() {
        val collection = viewModel.firstTabItems
        // An empty list only shows the no-data view and leaves the adapter's previous items in
        // place.
        collection.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                adapter.setItems(it.toMutableList())
                showContent()
            } else {
                showEmpty()
            }

        }
    }


    override fun initRecyclerView(view: View) {
        super.initRecyclerView(view)
        adapter = DownloadAdapter()
        recyclerView.adapter = adapter

    }


    companion object {
        const val initialPosition = 0
    }

}
