/*
 * Shows the user's book lists in a vertical list whose rows can be dragged into a new order.
 * BookListTouchCallback reaches into this fragment's adapter and bookListIds, and bookListIds
 * holds the list ids in the order the rows take, so both must be set up in onViewCreated before
 * any drag. The data comes once from a ViewModel shared across the host activity.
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
import app.contribution2.BooklistViewModel
import app.profile.BookRankAdapter
import com.toon.novel.ease.R
import mobi.renvitec.widget.nav.NavBarWrapper

class BookListFragment : BaseFragment() {

    companion object {
        const val START_INDEX = 0
    }

    lateinit var viewModel: BooklistViewModel
    lateinit var recyclerView: RecyclerView
    val adapter = BookRankAdapter()
    val bookListIds: ArrayList<Int> = ArrayList<Int>()

    /**
     * Reading this before onViewCreated has assigned recyclerView throws, as the property is
     * lateinit.
     */
    val getRecyclerView: RecyclerView
        get() = recyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.v3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment sees the same ViewModel instance, and its
        // loaded data, as others in that activity.
        viewModel = ViewModelProvider(requireActivity()).get(BooklistViewModel::class.java)
        recyclerView = view.findViewById<RecyclerView>(R.id.b6b)
        getRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        getRecyclerView.adapter = adapter
        // The !! makes a layout without this nav bar fail at once rather than skip the listener.
        view.findViewById<NavBarWrapper>(R.id.bf8)!!.subTitleView.setOnClickListener(
            com.luck.picture.lib.camera.view.SharedClickListener(this, 28)
        )

        val callback = BookListTouchCallback(this)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(getRecyclerView)

        // The current value is read once and not observed: the user's book lists (its data), to
        // be put in order; startIndex is unused. Nothing is shown if the value or its data is null
        // or empty.
        BookListFragment.START_INDEX.let { startIndex ->
            viewModel.booklistLiveData.value
        }?.run {
            data
        }?.run {
            takeIf {
                !isEmpty()
            }
        }?.also { items ->
            for (index in 0 until items.size) {
                bookListIds.add(items[index].bookListId)
            }
            adapter.setData(items)
        }
    }
}
