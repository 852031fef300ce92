/*
 * Shows the ranking list for one suggestion tab and reports the height it needs to the host.
 * onAttach reads the tab from the arguments and stores query params in the view model.
 * onViewCreated sets up the list, starts observing results and then sends the request.
 * SearchResultCallback feeds the response back into the view model. Each result batch first
 * reports a height through heightCallback and then fills the adapter.
 */
package app.suggestion.ui

import android.content.Context
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.IconSizeHolder
import app.feed.RankAdapter
import app.comment.BaseFragment
import app.callback4.ResultCallback
import com.toon.novel.ease.R
import app.home.suggestion2.SuggestionResponse
import app.feed.model.FeedListResponse
import app.util2.ApiRequests
import app.util2.ScreenUtils
import callback2.SearchResultCallback
import callback2.SearchResultsViewModel

class NewContentRankFragment : BaseFragment() {

    private lateinit var tabModel: SuggestionResponse.SuggestionTab
    private lateinit var adapter: RankAdapter
    private lateinit var viewModel: SearchResultsViewModel
    private var rootView: View? = null
    /**
     * The host sets this to receive the list's needed height in pixels; while it is null, no
     * height is reported.
     */
    var heightCallback: ResultCallback<Int>? = null
    /**
     * 12dp in pixels, added once to every reported height.
     */
    private val paddingTop = ScreenUtils.dpToPx(12F)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws unless a SuggestionTab is stored under KEY_TAB_MODELS, so the fragment must be
        // created with that argument.
        tabModel = (arguments?.getSerializable("KEY_TAB_MODELS") as? SuggestionResponse.SuggestionTab)
            ?: throw IllegalArgumentException("Tab model list cannot be null.")
        // The view model is scoped to this fragment, so the params stored here stay with it across
        // view recreation.
        viewModel = ViewModelProvider(this).get(SearchResultsViewModel::class.java)

        val queryParams = ArrayMap<String, String>().apply {
            putAll(tabModel.params)
            // The two ids are put after the tab's params, so they replace any entries of the same
            // name from params.
            put("suggestion_id", tabModel.suggestionId.toString())
            put("suggestion_map_id", tabModel.mapId.toString())
        }
        viewModel.queryParams = queryParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.vy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.rootView = view
        adapter = RankAdapter()

        // The !! throws if layout vy has no bw_ RecyclerView.
        val recyclerView = view.findViewById<RecyclerView>(R.id.bw_)!!
        // Nested scrolling is off, so the list does not scroll itself inside a scrolling parent;
        // the host sizes it from the reported height instead.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        viewModel.resultItemsLive.observe(viewLifecycleOwner) { rankItems ->
            // Reports the height the list needs for its items to the host
            val topicHeight =  ScreenUtils.dpToPx(IconSizeHolder.iconSize + 12F)*rankItems.size
            heightCallback?.onResult(topicHeight + paddingTop)
            // The placement is set as the adapter source each time, before the new items are
            // handed over.
            adapter.source = tabModel.placement
            adapter.setItems(rankItems)
        }

        // queryParams is set in onAttach, which runs first, so the request is sent on every view
        // creation, including when the view is recreated.
        viewModel.queryParams?.let { queryParams ->
            ApiRequests.getJson(
                "/api/rankings/newContentRankingList",
                queryParams,
                SearchResultCallback(viewModel),
                FeedListResponse::class.java
            )
        }
    }

    companion object {
        const val ZERO_OFFSET = 0
    }
}
