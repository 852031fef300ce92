/*
 * Shows a user's book lists in a vertical list and hides the loading view once a non-empty list
 * arrives. The view model comes from the activity, so the list is read from the same
 * UserContributionViewModel that sibling fragments use. Setup runs in order: read userId from the
 * arguments, attach the adapter, show the loading view, register the bookLists observer, then post
 * ContributionBooklistFetch with userId and the view model through WorkerHelper.
 */
package app.ui.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.buffer.CollectionUtils2
import app.comment.BaseFragment
import app.contribution2.ContributionBooklistFetch
import app.contribution2.UserContributionViewModel
import app.profile.MultiTypeBookAdapter
import com.toon.novel.ease.R
import handler.WorkerHelper

class ActivityListFragment : BaseFragment() {
    var userId: String? = null
    /**
     * Scoped to the activity, so every fragment of that activity gets the same instance and the
     * same LiveData.
     */
    lateinit var viewModel: UserContributionViewModel
    private lateinit var recyclerView: RecyclerView
    private val adapter: MultiTypeBookAdapter = MultiTypeBookAdapter()

    companion object {
        const val START_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // userId stays null when there are no arguments or no "userId" string, and is passed
            // to the fetch as it is.
            userId = arguments.getString("userId")
        }
        viewModel = ViewModelProvider(requireActivity()).get(UserContributionViewModel::class.java)

        recyclerView = view.findViewById<RecyclerView>(R.id.a17)!!
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        view.findViewById<View>(R.id.bkm)!!.setVisibility(View.VISIBLE)
        // The fragment's view is the lifecycle owner. An empty list leaves the loading view visible
        // and the adapter unchanged.
        viewModel.bookLists.observe(viewLifecycleOwner) { list ->
            if (CollectionUtils2.isNotEmpty(list)) {
                view.findViewById<View>(R.id.bkm)!!.setVisibility(View.GONE)
                // Each non-empty emission sets rank on the shared view model to 1, which any other
                // observer of rank in the activity will see.
                viewModel.rank.value = 1
                adapter.setItems(list)
            }
        }
        // Posted only after the observer is registered.
        WorkerHelper.postSuspend { ContributionBooklistFetch().fetch(userId, viewModel) }
    }
}
