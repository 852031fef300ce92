/*
 * Starts a contact search whenever the search field's text becomes non-empty. It resets the
 * activity's loading state and starts both a group search on the contract view model and a paged
 * friend search. It then passes the keyword to both adapters for display. Empty text only hides
 * the results layout.
 */
package app.conversation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import java.util.concurrent.atomic.AtomicInteger
import mobi.renvitec.im.databinding.ActivityContractListBinding
import mobi.renvitec.im.widget.activity.ContractListActivity

class SearchTextWatcher(
    private val activity: ContractListActivity,
    private val binding: ActivityContractListBinding
) : TextWatcher {

    private var searchLiveData: LiveData<*>? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (!s?.toString().isNullOrEmpty()) {
            val key = binding.searchEt.text.toString()
            activity.showNoData = true
            // A fresh counter of 2 is made on every change, one for each of the two searches
            // started below.
            activity.pendingCount = AtomicInteger(2)
            activity.contractViewModel.search(key)
            // Removing the previous search's observers first keeps an older keyword's paging
            // stream from submitting pages into friendAdapter after the new search starts.
            searchLiveData?.removeObservers(activity)
            // ContractLoadingHandler receives the friend search's loaded flag. The paging flow
            // becomes LiveData tied to the activity's lifecycle, and SearchFlowHandler submits
            // each emission.
            searchLiveData = activity.searchViewModel.searchFriends(key, ContractLoadingHandler(activity)).flow.asLiveData()
                .also { it.observe(activity, Observer<Any?>(SearchFlowHandler(activity))) }
            activity.groupAdapter.keyword = key
            activity.groupAdapter.notifyDataSetChanged()

            activity.friendAdapter.keyword = key
            activity.friendAdapter.notifyDataSetChanged()
        }
        // Clearing the text leaves earlier results in the adapters and only hides their layout.
        if (s?.toString().isNullOrEmpty()) {
            activity.binding.searchResultLay.visibility = View.GONE
        }
    }
}
