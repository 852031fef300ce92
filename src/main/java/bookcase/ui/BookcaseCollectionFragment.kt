package bookcase.ui

import android.view.View
import app.shelf.adapter.HistoryAdapter
import app.callback3.ResultHandler

class BookcaseCollectionFragment : BookcaseBaseFragment() {
    lateinit var adapter: HistoryAdapter


    override fun loadData() {

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.secondTabItems.observe(viewLifecycleOwner, ResultHandler(this@BookcaseCollectionFragment, 10))
    }
    /**
     * The adapter is created here, after super has assigned recyclerView.
     */
    override fun initRecyclerView(view: View) {
        super.initRecyclerView(view)

        adapter = HistoryAdapter()
        recyclerView.adapter = adapter

    }
    companion object {
        const val initialPosition = 0
    }
}
