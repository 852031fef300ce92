package mobi.renvitec.home.base.fragment.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.coroutine.UiState
import app.dialog4.setDebouncedClickListener
import app.feed.model.RequestParams
import app.nav.Router
import app.nav.UrlBuilder
import app.ui.rank.RankItemAdapter
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import ranking.ui.RankingBaseFragment

/**
 * Shows one ranking list inside the search page, built from a RequestParams that newInstance packs
 * into the fragment arguments. onAttach reads the popular-tags flag first, because onCreateView
 * uses it to pick layout w7 or w6 and bindRecyclerView uses it for scrolling and for the adapter.
 * loadContent reuses non-empty rankings already held by the view model, or else requests them with
 * a loading view. The observer fills the adapter and, in popular-tags mode, sizes the list to fit
 * every row and reports the container height together with this fragment's position as a fragment
 * result.
 */
class SearchRankingFragment : RankingBaseFragment() {
    private var showPopularTags: Boolean = false
    private lateinit var adapter: RankItemAdapter

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INITIAL_VALUE = 0
        @JvmStatic
        fun newInstance(params: RequestParams) =
            SearchRankingFragment().apply {
                arguments = Bundle().apply {
                    putInt("KEY_POSITION", params.type)
                    putString("KEY_TITLE", params.name)
                    putString("KEY_RANKING_TOPIC_KEY", params.url)
                    putSerializable("KEY_PARAMS", params.params)
                    putString("KEY_SEARCH_PAGE_SOURCE", params.content)
                    putBoolean("KEY_IS_SHOW_POPULAR_TAGS", params.enabled)
                }
            }
    }

    override fun loadContent() {
        val title =
            arguments?.getString("KEY_TITLE") ?: throw RuntimeException("Title cannot be null.")
        // The cast checks only that the value is a HashMap, not its key and value types; a missing
        // or non-map value throws RuntimeException, as a missing title does.
        val params = arguments?.getSerializable("KEY_PARAMS") as? HashMap<String, String>
                ?: throw RuntimeException("Params data cannot be null.")

        titleView.text = title

        val rankingsViewModel = viewModel
        // Rankings the view model already holds are pushed back into mutableRankings so that no
        // request is made; an empty list counts as none and leads to a new request.
        val rankings = rankingsViewModel.rankings?.takeIf { it.isNotEmpty() }
        if (rankings != null) {
            rankingsViewModel.mutableRankings.value = rankings
            return
        }
        rankingsViewModel.launchUI(
            UiState(isShowLoadingView = true),
            { rankingsViewModel.requestRankings(params) },
            { rankingsViewModel.onRequestRankingsFailed() }
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.rankingsLiveData.observe(viewLifecycleOwner) {
            // adapter is lateinit and only assigned in bindRecyclerView, so an emission arriving
            // before that assignment would throw.
            adapter.items = it
            adapter.notifyDataSetChanged()

            if (showPopularTags) {
                // In popular-tags mode the list cannot scroll, so its height is fixed to hold
                // every row: with 3 rankings it is 3 × (dpToPx(76) + dpToPx(16)), and the
                // container adds dpToPx(50) on top of that.
                val heightOfLargeCard =
                    ScreenUtils.dpToPx(76f) + ScreenUtils.dpToPx(16f)
                val totalHeight = heightOfLargeCard * it.size
                rankRecyclerView.layoutParams?.height = totalHeight
                containerHeight =
                    ScreenUtils.dpToPx(50f) + totalHeight
                clContainer.layoutParams?.height = containerHeight
                // Sends the position and the new container height under this request key; outside
                // popular-tags mode no result is sent and the layout heights are left unchanged.
                setFragmentResult(
                    "SEARCH_RANKING_REQUEST_KEY",
                    bundleOf(
                        "SEARCH_RANKING_POSITION_KEY" to position,
                        "SEARCH_RANKING_HEIGHT_KEY" to containerHeight
                    )
                )
            }
        }
    }

    override fun bindRecyclerView(view: View) {
        super.bindRecyclerView(view)

        rankRecyclerView.layoutManager = object : LinearLayoutManager(context) {
            // Vertical scrolling is turned off exactly when the observer sizes the list to show
            // all of its rows at once.
            override fun canScrollVertically() = !showPopularTags
        }
        adapter = RankItemAdapter(
            arguments?.getString("KEY_SEARCH_PAGE_SOURCE")
                ?: throw RuntimeException("Page source cannot be null."),
            showPopularTags
        )
        rankRecyclerView.adapter = adapter
    }

    override fun initViews(view: View) {
        super.initViews(view)

        // A missing topic key falls back to an empty string, and the title and the arrow both open
        // the same topic page.
        val rankingTopicKey = arguments?.getString("KEY_RANKING_TOPIC_KEY", "") ?: ""
        titleView.setDebouncedClickListener { openRankingTopicPage(rankingTopicKey) }
        arrowView.setDebouncedClickListener { openRankingTopicPage(rankingTopicKey) }
    }

    fun openRankingTopicPage(rankTopicKey: String) {
        // The host comes from string resource bjg; the topic key and a fixed referrer detail are
        // added as URL parameters before the URL is routed.
        val builder = UrlBuilder()
        builder.setHostFromResource(R.string.bjg)
        builder.putString("ranking_topic_key", rankTopicKey)
        builder.putString("REFERRER_PAGE_SOURCE_DETAIL", "搜索排行榜")
        Router.openUrl(context, builder.build())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        showPopularTags = arguments?.getBoolean("KEY_IS_SHOW_POPULAR_TAGS") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutRes =
            if (showPopularTags) R.layout.w7 else R.layout.w6
        return inflater.inflate(layoutRes, container, false)
    }
}
