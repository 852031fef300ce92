/*
 * Shows a paged list of contacts fetched from viewModel.mutualFollowUrl inside a tab of the
 * contact list screen, with a fallback panel when nothing comes back. onCreateView inflates the
 * layout and builds its view binding by hand, and onViewCreated reads that binding, so the two
 * must run in that order. onViewCreated wires the adapter, builds a pager whose source reports
 * each loaded page, and shows or hides the fallback panel through the shared allEmpty flag.
 * Tapping a contact passes its conversation id, nickname and image URL to FeedManager.sendMessage.
 */
package gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.liveData
import app.buffer.CollectionUtils2
import app.chat.model.ListResponse
import app.diagnostics2.PagedSource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.chat.viewmodel.FriendRelationViewModel
import app.dialog4.setDebouncedClickListener
import app.feed.sync.FeedManager
import app.feed2.UserSearchViewHolder
import app.model4.UserInfo
import app.fiction.reader.AppUtils
import app.greeting.ItemRecyclerAdapter
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import kotlinx.coroutines.launch
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.im.databinding.FragmentContractFriendsBinding
import mobi.renvitec.im.databinding.MutualFriendsNoDataLayBinding
import mobi.renvitec.im.widget.activity.ContractListActivity
import mobi.renvitec.widget.textview.MTCompatButton
import mobi.renvitec.widget.textview.ThemeTextView

class ContractFriendsFragment: Fragment() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Scoped to the host activity, so sibling tabs of the same activity share one instance.
     */
    private val viewModel: FriendRelationViewModel by activityViewModels()
    lateinit var binding: FragmentContractFriendsBinding
    /**
     * Created with the fragment rather than with its view, so the same adapter and its data are
     * reattached to each new RecyclerView when the view is recreated.
     */
    private val adapter = ItemRecyclerAdapter().apply {
        setClickListener(object : UserSearchViewHolder.OnUserClickListener {
            override fun onUserClick(data: UserInfo) {
                FeedManager.getInstance().sendMessage(
                    context,
                    data.conversationId,
                    data.nickname,
                    data.imageUrl
                )
            }
        })
    }
    /**
     * Starts true and can only move to false: once any loaded page has data it stays false. For
     * example, an empty first page keeps it true and the panel shows; a second page with 3 users
     * makes it false and the panel hides.
     */
    private var allEmpty = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.st, container, false)
        // Bind the inflated layout, failing on the first missing child view
        val noDataView = ViewBindings.findChildViewById<View>(view, ViewId.bh7)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewId.bh7))
        val actionTv = ViewBindings.findChildViewById<MTCompatButton>(noDataView, ViewId.bp)
            ?: throw NullPointerException("Missing required view with ID: " + noDataView.resources.getResourceName(ViewId.bp))
        val imageView = ViewBindings.findChildViewById<MTSimpleDraweeView>(noDataView, ViewId.aq1)
            ?: throw NullPointerException("Missing required view with ID: " + noDataView.resources.getResourceName(ViewId.aq1))
        // The cast throws ClassCastException if the fallback root is not a LinearLayout; the same
        // view fills both the root slot and the fourth slot of MutualFriendsNoDataLayBinding.
        val noDataRoot = noDataView as LinearLayout
        val textView = ViewBindings.findChildViewById<ThemeTextView>(noDataView, ViewId.ca0)
            ?: throw NullPointerException("Missing required view with ID: " + noDataView.resources.getResourceName(ViewId.ca0))
        val noDataLay = MutualFriendsNoDataLayBinding(noDataRoot, actionTv, imageView, noDataRoot, textView)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, ViewId.bsf)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewId.bsf))
        // Must be assigned here before onViewCreated reads it; the cast fails unless the inflated
        // root is a FrameLayout.
        binding = FragmentContractFriendsBinding(view as FrameLayout, noDataLay, recyclerView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter
        // requireActivity throws if the fragment is detached, and the cast throws if any activity
        // other than ContractListActivity hosts this fragment.
        binding.noDataLay.actionTv.setDebouncedClickListener {
            // the contact list page hosts this tab; its action goes to the first tab
            (requireActivity() as ContractListActivity).binding.viewPager.currentItem = 0
        }
        // The friends (mutual follows), each page telling whether it came back empty.
        val data = Pager<String, UserInfo>(PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20)) {
            // The pager calls this factory for each new source; with pageSize 20 and
            // prefetchDistance 10, the next page is requested once scrolling comes within 10 items
            // of the loaded end.
            PagedSource(viewModel.mutualFollowUrl, ListResponse::class.java, null, false) { page: ListResponse, _ ->
                allEmpty = allEmpty && !CollectionUtils2.hasData(page.data)
                // The visibility change is posted to the view's message queue rather than applied
                // inside the load callback.
                binding.noDataLay.root.post {
                    binding.noDataLay.root.visibility = if (allEmpty) View.VISIBLE else View.GONE
                }
            }
        }.liveData
        // Observing with the view lifecycle stops updates once the view is destroyed; submitData
        // suspends, so each PagingData is submitted from a launched coroutine.
        data.observe(getViewLifecycleOwner()) {
            AppUtils.lifecycleFlow(this).launch {
                adapter.submitData(it)
            }
        }
    }
}
