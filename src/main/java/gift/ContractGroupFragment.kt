/*
 * Lists group chats in an expandable list on a tab, using the group chat view model shared with
 * the host activity. onCreateView builds the binding by hand; onViewCreated registers an observer
 * that copies each result into the adapter, then creates the adapter and calls search(null) to
 * request the data.
 */
package gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.chat.viewmodel.GroupChatListViewModel
import app.greeting.GroupedListAdapter
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import mobi.renvitec.im.databinding.FragmentContractGroupBinding

class ContractGroupFragment: Fragment() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    private val viewModel: GroupChatListViewModel by activityViewModels()
    private var adapter: GroupedListAdapter? = null
    private lateinit var binding: FragmentContractGroupBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.su, container, false)
        val expandableListView = ViewBindings.findChildViewById<ExpandableListView>(view, ViewId.ali)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewId.ali))
        val root = view as LinearLayout
        binding = FragmentContractGroupBinding(root, expandableListView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before the adapter exists; LiveData delivers only once the view lifecycle is
        // started, after this method returns, and the null check drops results whenever no adapter
        // was built.
        viewModel.groupChats.observe(viewLifecycleOwner) { result ->
            adapter?.let {
                it.groupData = result
                it.notifyDataSetChanged()
            }
        }
        // Stays null when the fragment has no context, leaving the list without an adapter.
        adapter = context?.let {
            GroupedListAdapter(it)
        }
        binding.expandableListView.setAdapter(adapter)
        viewModel.search(null)
    }
}
