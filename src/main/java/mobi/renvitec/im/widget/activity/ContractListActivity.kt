/*
 * Shows contacts in a two-tab pager above a search area whose results fill one RecyclerView. That
 * list is a ConcatAdapter that stacks group results and friend results between spacer adapters.
 * Tapping a group or a user opens a chat through FeedManager.sendMessage, passing an id, a name
 * and an image URL. Typing goes to a SearchTextWatcher, and contractViewModel.searchResults is
 * handed to a ContractListUpdateHandler. The results layout stays hidden until checkLoadingDone
 * has been called as many times as pendingCount starts with.
 */
package mobi.renvitec.im.widget.activity

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PlaceholderAdapter
import app.adapter.TextHeaderAdapter
import app.chat.viewmodel.FriendRelationViewModel
import app.chat.viewmodel.GroupChatListViewModel
import app.feed2.UserSearchViewHolder
import app.conversation.ContractListUpdateHandler
import app.conversation.SearchTextWatcher
import app.dialog4.setDebouncedClickListener
import app.feed.sync.FeedManager
import app.model4.UserInfo
import app.greeting.TabPagerAdapter
import app.greeting.ItemRecyclerAdapter
import app.greeting.SearchResultAdapter
import app.chat.model.GroupListResult
import app.nav.PageInfoHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import mobi.renvitec.im.databinding.ActivityContractListBinding
import java.util.concurrent.atomic.AtomicInteger

class ContractListActivity : BasePageActivity() {
    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
    
    val contractViewModel: GroupChatListViewModel by viewModels()
    val searchViewModel: FriendRelationViewModel by viewModels()
    /**
     * checkLoadingDone reads this once the counter reaches zero: true shows the no-data layout and
     * false hides it.
     */
    var showNoData: Boolean = true
    // Number of result loads that still have to finish before the search results are shown
    var pendingCount: AtomicInteger = AtomicInteger(2)
    lateinit var binding: ActivityContractListBinding
    
    val topSpacing = TextHeaderAdapter(20, 16)
    /**
     * The listener is set inside also, so it is in place before the adapter is first attached to
     * the list.
     */
    val groupAdapter = SearchResultAdapter()
        .also { adapter ->
            adapter.clickListener = object : SearchResultAdapter.ItemClickListener {
                override fun onItemClick(item: GroupListResult.GroupItem) {
                    if (item != null) {
                        // A group chat's conversation id is the group id.
                        FeedManager.instance.sendMessage(
                            this@ContractListActivity,
                            item.id.toString(),
                            item.name,
                            item.imageUrl
                        )
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
    val emptySpacing = PlaceholderAdapter(12)
    val footerSpacing = TextHeaderAdapter(20, 16)
    /**
     * Friend rows open a chat keyed by the user's conversationId, unlike group rows, which use the
     * group id.
     */
    val friendAdapter = ItemRecyclerAdapter()
        .also { adapter ->
            adapter.clickListener = object : UserSearchViewHolder.OnUserClickListener {
                override fun onUserClick(item: UserInfo) {
                    FeedManager.instance.sendMessage(
                        this@ContractListActivity,
                        item.conversationId,
                        item.nickname,
                        item.imageUrl
                    )
                }
            }
            adapter.notifyDataSetChanged()
        }
    
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "联系人列表页"
        return pageInfo
    }
    
    /**
     * Trace: the counter starts at 2, the first call leaves 1 and changes nothing, and the second
     * call leaves 0 and makes the results visible. Any later call takes it below zero, so no
     * visibility changes.
     */
    fun checkLoadingDone() {
        pendingCount.decrementAndGet()
        if (pendingCount.toInt() == 0) {
            binding.noDataLay.root.visibility = if (showNoData) View.VISIBLE else View.GONE
            binding.searchResultLay.visibility = View.VISIBLE
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContractListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.searchEt.addTextChangedListener(
            SearchTextWatcher(
                this,
                binding
            )
        )
        // The field's drawable and the searchTv button both clear the query with setText(""),
        // which also fires the SearchTextWatcher added above.
        binding.searchEt.setDrawableClickListener { _ ->
            binding.searchEt.setText(
                ""
            )
        }
        binding.searchTv.setDebouncedClickListener {
            binding.searchEt.setText("")
        }
        val adapter: TabPagerAdapter = TabPagerAdapter(this)
        binding.viewPager.setAdapter(adapter)
        // The pager adapter must be set before attach(), because TabLayoutMediator needs it to
        // build the tabs. Position 0 gets the afa label, and every other position gets co.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            if (position == 0) {
                tab.setText(getString(R.string.afa))
            } else {
                tab.setText(getString(R.string.co))
            }
        }.attach()
        
        // The order of addAdapter calls is the order on screen: spacer, groups, placeholder,
        // spacer, friends.
        val concatAdapter = ConcatAdapter()
        concatAdapter.addAdapter(topSpacing)
        concatAdapter.addAdapter(groupAdapter)
        concatAdapter.addAdapter(emptySpacing)
        concatAdapter.addAdapter(footerSpacing)
        concatAdapter.addAdapter(friendAdapter)
        binding.searchResultRv.setLayoutManager(LinearLayoutManager(this))
        binding.searchResultRv.setAdapter(concatAdapter)
        // The observer is bound to this activity's lifecycle, so it stops receiving results once
        // the activity is destroyed.
        contractViewModel.searchResults.observe(this, ContractListUpdateHandler(this))
    }
}
