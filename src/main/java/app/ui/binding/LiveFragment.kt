/*
 * Merges per-category rank lists and live friends into one SectionsAdapter. Two observers write
 * into the adapter and both call loadEmptyView afterwards. loadEmptyView hides the loading view
 * once the rank items (itemCount) plus the live friends are above zero. The gift records are
 * fetched through WorkerHelper, while the live friends are fetched in a coroutine launched on
 * Dispatchers.Main.immediate in the scope AppUtils returns for the model.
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
import app.contribution2.LiveFriendsFetch
import app.contribution2.LiveGiftFetch
import app.contribution2.UserContributionViewModel
import app.core.AppUtils
import app.observer.SearchResultObserver
import app.profile.SectionsAdapter
import app.profile.RankListAdapter
import com.toon.novel.ease.R
import handler.WorkerHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveFragment : BaseFragment() {
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: SectionsAdapter
    var userId: String? = null
    /**
     * Total rank items from the latest non-empty propsRecords emission. It is 0 until such an
     * emission arrives.
     */
    private var itemCount = 0

    companion object {
        const val START_INDEX = 0
    }

    // Hides the loading view once the ranks or the live friends hold any item
    fun loadEmptyView(view: View) {
        // Example: no rank items and 3 friends gives 0 + 3 > 0, so the view is hidden. Nothing
        // here shows it again once it is hidden.
        val n: Int = itemCount
        val nearby = adapter.footerSection.liveFriendsModel
        // A null model or null data counts as 0 friends.
        val n2: Int = nearby?.data?.size ?: 0
        if (n + n2 > 0) {
            view.findViewById<View>(R.id.bkm)!!.setVisibility(View.GONE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.x0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        userId = arguments?.getString("userId")
        view.findViewById<View>(R.id.bkm)!!.setVisibility(View.VISIBLE)
        val model = ViewModelProvider(requireActivity()).get(UserContributionViewModel::class.java)
        recyclerView = view.findViewById<RecyclerView>(R.id.b6k)!!
        adapter = SectionsAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        model.userInfo.observe(viewLifecycleOwner, SearchResultObserver(this, view, 1))
        model.propsRecords.observe(viewLifecycleOwner) {
            val ranks = adapter
            if (CollectionUtils2.isNotEmpty(it.data)) {
                // Each non-empty emission passes a fresh list holding only footerSection and
                // headerSection, in that order, before appending one rank adapter per category.
                ranks.setAdapters(listOf(ranks.footerSection, ranks.headerSection))
                for (income in it.data) {
                    // The adapter is added first, then given its header, items and total, and
                    // notified so it draws them.
                    val propsIncomeAdapter = RankListAdapter(income.name)
                    ranks.addAdapter(propsIncomeAdapter)
                    propsIncomeAdapter.header = income
                    propsIncomeAdapter.items = income.items
                    propsIncomeAdapter.total = income.count
                    propsIncomeAdapter.notifyDataSetChanged()
                }
                // Example: categories with 3 and 2 items give 5. An empty data list skips this
                // block, leaving the sections and itemCount as they were.
                itemCount = it.data.map { value -> value.items.size }.sum()
                loadEmptyView(view)
            }
        }
        model.liveFriends.observe(viewLifecycleOwner) {
            val nearby = adapter.footerSection
            // Stored on footerSection because loadEmptyView reads the friends count from there.
            nearby.liveFriendsModel = it
            nearby.notifyDataSetChanged()
            loadEmptyView(view)
        }
        WorkerHelper.postSuspend { LiveGiftFetch().fetch(userId, model) }
        // Main.immediate starts the block without redispatching when this already runs on the main
        // thread.
        AppUtils.getViewModelScope(model).launch(
            context = Dispatchers.Main.immediate,
            block = { LiveFriendsFetch().fetch(userId, model) }
        )
    }
}
