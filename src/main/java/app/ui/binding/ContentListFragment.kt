/*
 * Shows the items of a book list in a vertical list whose rows can be dragged to reorder them.
 * ListTouchCallback moves entries of contentIds along with each drag, so contentIds holds the item
 * ids in displayed order. The data is read once from a ViewModel shared by the host activity.
 */
package app.ui.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.contribution2.BooklistItemsViewModel
import app.profile.ImageTitleAdapter
import com.toon.novel.ease.R
import mobi.renvitec.widget.nav.NavBarWrapper

class ContentListFragment : BaseFragment() {

    companion object {
        const val START_INDEX = 0
    }

    lateinit var viewModel: BooklistItemsViewModel
    lateinit var recyclerView: RecyclerView
    val adapter = ImageTitleAdapter()
    val contentIds: ArrayList<Int> = ArrayList<Int>()

    val getRecyclerView: RecyclerView
        get() = recyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.v3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(BooklistItemsViewModel::class.java)
        recyclerView = view.findViewById<RecyclerView>(R.id.b6b)
        getRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        getRecyclerView.adapter = adapter
        view.findViewById<NavBarWrapper>(R.id.bf8)!!.subTitleView.setOnClickListener(
            ViewClickListener(this, 0)
        )

        val callback = ListTouchCallback(this)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(getRecyclerView)

        // The current value is read once, not observed, and startIndex is unused; a null value
        // leaves the list empty, while an empty list is still handed to the adapter.
        ContentListFragment.START_INDEX.let { startIndex ->
            viewModel.listData.value
        }?.also { items ->
            contentIds.clear()
            for (index in 0 until items.size) {
                contentIds.add(items[index].id.toInt())
            }
            adapter.setData(items)
        }
    }
}
