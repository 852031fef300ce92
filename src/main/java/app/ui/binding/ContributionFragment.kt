/*
 * Sets up a vertical contribution list for a user and shows the loading view. Filling the list is
 * left to a ListObserver, which receives the fragment, the root view and the shared view model. No
 * adapter is set here. After the observer is registered, the fetchContribution extension on the
 * model is posted through WorkerHelper with the userId from the arguments.
 */
package app.ui.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.contribution2.fetchContribution
import app.contribution2.UserContributionViewModel
import com.toon.novel.ease.R
import handler.WorkerHelper

class ContributionFragment : BaseFragment() {
    companion object {
        const val START_INDEX = 0
    }

    private var userId: String? = null

    lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wx, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        userId = arguments?.getString("userId")
        // Taken from the activity, so it is the same view model the other fragments of that
        // activity read.
        val model = ViewModelProvider(requireActivity()).get(UserContributionViewModel::class.java)
        recyclerView = view.findViewById<RecyclerView>(R.id.a17)!!
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view.findViewById<View>(R.id.bkm)!!.setVisibility(View.VISIBLE)
        // The view's lifecycle is the owner, so this observer ends with the fragment's view.
        model.contributionList.observe(viewLifecycleOwner, ListObserver(this, view, model))
        // userId may be null when the arguments carry none.
        WorkerHelper.postSuspend { model.fetchContribution(userId) }
    }
}
