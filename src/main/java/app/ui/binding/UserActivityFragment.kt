/*
 * Shows a user's paged activity feed from a DynamicFeedViewModel scoped to this fragment and built
 * by UserViewModelFactory. Adapters are cached per key in the fragment. Pagers are cached per key
 * in the view model's userCache, so a recreated view reattaches the same adapter instead of
 * rebuilding paging. The footer's retry refreshes the content adapter, and FooterStateListener
 * passes the content adapter's load states to the footer. Paging data flows from the pager's
 * LiveData through LifecycleBinder into the content adapter.
 */
package app.ui.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FooterLoadStateAdapter
import app.comment.BaseFragment
import app.contribution2.ActivitiesSourceFactory
import app.contribution2.DynamicFeedViewModel
import app.contribution2.UserContributionViewModel
import app.topic.feed.DynamicFeedAdapter
import com.toon.novel.ease.R

class UserActivityFragment : BaseFragment() {
    private lateinit var recyclerView: RecyclerView
    /**
     * Owned by this fragment, not the activity. The factory fills the user from the fragment's
     * arguments.
     */
    private val viewModelLazy = viewModels<DynamicFeedViewModel>(
        ownerProducer = { this },
        factoryProducer = { UserViewModelFactory(this) }
    )

    companion object {
        const val START_INDEX = 0
    }

    // Adapters built once per key and reused when the view is recreated
    private val adapterCache = mutableMapOf<String, RecyclerView.Adapter<*>>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val pageView = inflater.inflate(R.layout.ww, container, false)
        val bundle = arguments!!
        bundle.getInt("userId")
        return pageView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parentViewModel = ViewModelProvider(requireActivity()).get(UserContributionViewModel::class.java)
        recyclerView = view.findViewById<RecyclerView>(R.id.by1)!!
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val key = ""
        // On a recreated view the cached concatenated adapter is reattached, so no second pager
        // observation is registered.
        val adapter = if (adapterCache.containsKey(key)) {
            adapterCache[key]!!
        } else {
            // On the user's own page the rows leave out the user and name each post's topic.
            val contentAdapter = DynamicFeedAdapter(false, showTopic = true)
            val retryAction = RefreshPageAction(contentAdapter)
            val footer = FooterLoadStateAdapter(retryAction)
            contentAdapter.addLoadStateListener(FooterStateListener(footer))

            // The first access creates the view model through the factory, which requires the
            // arguments to be set.
            val viewModel = viewModelLazy.value
            val pager = if(viewModel.userCache.containsKey(key)) {
                viewModel.userCache[key]!!
            } else {
                // Pages of 20 with a first load of 20, and the next page is requested when the
                // list is within 10 items of its end. The source is filtered by the user id held
                // in the view model.
                Pager(
                    config = PagingConfig(pageSize = 20, prefetchDistance = 10, initialLoadSize = 20),
                    pagingSourceFactory = ActivitiesSourceFactory(mapOf(Pair("user_id",viewModel.user.id.toString())), viewModel)
                ).also {
                    viewModel.userCache[key] = it
                }
            }
            val pageObserver = LifecycleBinder(contentAdapter, this)
            // Observed with the fragment rather than viewLifecycleOwner, so one observation
            // outlives view recreation, matching the cached adapter.
            pager.liveData.observe(this) { pagingData ->
                pageObserver(pagingData)
            }
            // withLoadStateFooter returns the content adapter joined with the footer. That joined
            // adapter is what gets cached and attached.
            contentAdapter.withLoadStateFooter(footer).also {
                adapterCache[key] = it
            }
        }

        recyclerView.adapter = adapter
    }
}
