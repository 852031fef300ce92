/*
 * Shows a paged friends list and a mutual-friends section in one RecyclerView, plus a separate
 * search list, and sends every row click to the shared view model's mentionedUsers. onViewCreated
 * builds the friends Pager and observes it, the view model's mutual-follow pager, mentionedFriends
 * and mentionedUsers, passing each emission to a handler object built with this fragment. The
 * adapters and binding are public so those handlers and the search listeners can reach them.
 * search() reads the query, swaps in a new paging LiveData observer and feeds each page into
 * searchAdapter.
 */
package mobi.renvitec.im.widget.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.liveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.toon.novel.ease.R
import app.greeting.HeaderRecyclerAdapter
import app.greeting.ItemRecyclerAdapter
import gift.FriendsListDataHandler
import gift.FriendsListFinishHandler
import gift.FriendsListSearchHandler
import gift.FriendsListStateHandler
import gift.FriendsSearchTextWatcher
import gift.RecentFriendsTitleUpdater
import gift.SearchKeyListener
import handler.MainThread
import app.adapter.TextHeaderAdapter
import app.feed2.UserSearchViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mobi.renvitec.im.databinding.FragmentFriendsListBinding
import app.model4.UserInfo
import app.chat.viewmodel.FriendRelationViewModel
import viewmodel.FriendsPagingSourceFactory

class FriendsListFragment : Fragment() {
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentFriendsListBinding
    /**
     * Scoped to the activity, so a user posted to mentionedUsers here is seen by every other
     * observer of the same activity's view model.
     */
    val viewModel: FriendRelationViewModel by activityViewModels()
    val pager = TextHeaderAdapter(20)
    /**
     * Separate instances with identical click behaviour; friendsAdapter and headerAdapter go into
     * the main list, searchAdapter into fragmentSearchRecyclerView.
     */
    val friendsAdapter = createAdapter()
    val headerAdapter = createAdapter()
    val searchAdapter = createAdapter()
    /**
     * Kept so the next search can detach the old observer and cancel the old submit before
     * starting a new one.
     */
    private var searchLiveData: LiveData<*>? = null
    private var searchJob: Job? = null
    /**
     * Backs searchList; clicks post to mentionedUsers like the ItemRecyclerAdapter rows.
     */
    val mutualFriendsAdapter = HeaderRecyclerAdapter().apply {
        clickListener = object : UserSearchViewHolder.OnUserClickListener {
            override fun onUserClick(userInfo: UserInfo) {
                viewModel.mentionedUsers.setValue(userInfo)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The listener reads viewModel only when a row is clicked, after the fragment is attached, so
     * creating adapters during property initialisation does not touch the lazy view model.
     */
    fun createAdapter(): ItemRecyclerAdapter {
        return ItemRecyclerAdapter().apply {
            setClickListener(object : UserSearchViewHolder.OnUserClickListener {
                override fun onUserClick(userInfo: UserInfo) {
                    viewModel.mentionedUsers.setValue(userInfo)
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentFriendsListBinding.bind(inflater.inflate(R.layout.um, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleUpdater = RecentFriendsTitleUpdater(this)
        // Loads 20 items per page and asks for the next page once the user is within 10 items of
        // the loaded end.
        val friendsData = Pager(
            PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
            pagingSourceFactory = FriendsPagingSourceFactory(viewModel, titleUpdater)
        ).liveData
        val onFriendsData = FriendsListStateHandler(this)
        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so handlers
        // never see a stale binding.
        friendsData.observe(viewLifecycleOwner) { onFriendsData(it) }
        val onFollowersData = FriendsListSearchHandler(this)
        viewModel.mutualFollowPager.value.liveData.observe(viewLifecycleOwner) { onFollowersData(it) }
        val onMentionedFriends = FriendsListDataHandler(this)
        viewModel.mentionedFriends.observe(viewLifecycleOwner) { onMentionedFriends(it) }
        val onMentionedUser = FriendsListFinishHandler(this)
        viewModel.mentionedUsers.observe(viewLifecycleOwner) { onMentionedUser(it) }
        binding.run {
            recyclerView.layoutManager = LinearLayoutManager(context)
            // Row order is the first header, friends, the mutual-friends title, then
            // headerAdapter's items.
            recyclerView.adapter = ConcatAdapter().apply {
                addAdapter(pager)
                addAdapter(friendsAdapter)
                addAdapter(TextHeaderAdapter(activity?.resources?.getString(R.string.aqi) ?: "Mutual friends", 20))
                addAdapter(headerAdapter)
            }

            // searching
            searchList.layoutManager = LinearLayoutManager(context)
            searchList.adapter = mutualFriendsAdapter
            fragmentSearchRecyclerView.layoutManager = LinearLayoutManager(context)
            fragmentSearchRecyclerView.adapter = searchAdapter
            searchEt.addTextChangedListener(FriendsSearchTextWatcher(this, this@FriendsListFragment))
            searchEt.setOnKeyListener(SearchKeyListener(this, this@FriendsListFragment))
            // Only swaps visibility; the query text and search results stay as they were.
            cancel.setOnClickListener { v: View? ->
                searchLayout.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    fun search(searchEt: EditText) {
        val key = searchEt.text.toString()
        val flow = viewModel.searchFriends(
            key = key,
            // The view model reports whether the loaded page has users; the empty view shows when
            // it has none.
            loadMoreStateListener = { hasData ->
                binding.noDataLay.root.visibility = if (hasData) View.GONE else View.VISIBLE
            })
        // Each call replaces the previous search's observer. The scroll is delayed 200
        // ms so it runs after the new page has been applied.
        searchLiveData?.removeObservers(viewLifecycleOwner)
        val liveData = flow.liveData
        searchLiveData = liveData
        liveData.observe(viewLifecycleOwner) { pagingData ->
            MainThread.mainHandler.postDelayed(
                { binding.fragmentSearchRecyclerView.scrollToPosition(0) },
                200
            )
            // submitData suspends while a PagingData is active, so the previous job is cancelled
            // before submitting the new one.
            searchJob?.cancel()
            searchJob = lifecycleScope.launch { searchAdapter.submitData(pagingData) }
        }
        // notifyDataSetChanged rebinds visible rows so they pick up the new keyword.
        searchAdapter.keyword = key
        searchAdapter.notifyDataSetChanged()
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INITIAL_PAGE = 0
    }
}
