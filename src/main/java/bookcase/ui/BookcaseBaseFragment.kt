/*
 * Base for the bookcase tabs: it inflates a shared layout, sets up a horizontal list and lets each
 * subclass supply its adapter and data. onViewCreated runs initRecyclerView, then looks up the
 * no-data and loading views, then calls loadData. Because of that order, observers started in
 * loadData can use the subclass adapter and showContent or showEmpty.
 */
package bookcase.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import belnotra.ActivityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import bookcase.MineBookcaseViewModel
import com.toon.novel.ease.R

abstract class BookcaseBaseFragment : BaseFragment() {

    protected lateinit var recyclerView: RecyclerView
    private lateinit var noDataView: View
    private lateinit var loadingView: View
    /**
     * Resolved on first access; requireActivity throws if the fragment is not attached at that
     * moment.
     */
    protected val viewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), MineBookcaseViewModel::class.java)
    }


    protected open fun initRecyclerView(view: View) {
        recyclerView = view.findViewById<RecyclerView>(R.id.bxe)

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Both show methods touch lateinit views, so calling them before onViewCreated throws.
     */
    fun showContent() {
        recyclerView.visibility = View.VISIBLE
        noDataView.visibility = View.GONE
        loadingView.visibility = View.GONE
    }

    fun showEmpty() {
        recyclerView.visibility = View.GONE
        noDataView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
    }

    abstract fun loadData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.v6, container, false)
        return v
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView(view)
        noDataView = view.findViewById(R.id.bhg)
        loadingView =view.findViewById(R.id.b92)
        loadData()
    }
}
