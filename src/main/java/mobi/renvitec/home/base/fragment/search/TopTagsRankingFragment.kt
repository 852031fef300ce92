package mobi.renvitec.home.base.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog4.setDebouncedClickListener
import app.nav.UrlHandlerRouter
import app.ui.rank.RankListAdapter
import app.util2.AppHelper
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import ranking.ui.RankingBaseFragment

/**
 * Shows top tags as a non-scrolling list in the search page, always inflating layout w7.
 * loadContent asks the view model to fetch tags. Each tags emission installs a new
 * RankListAdapter, sizes the list and container to fit every row, and reports the height under the
 * same fragment result key the search ranking fragment uses. The title and the arrow both open a
 * channel page.
 */
class TopTagsRankingFragment : RankingBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.w7, container, false)
    }

    override fun loadContent() {
        viewModel.fetchTopTags()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.tagsLiveData.observe(viewLifecycleOwner) {
            // A fresh adapter is created on every emission and replaces the old one instead of
            // updating it.
            rankRecyclerView.adapter = RankListAdapter(it)
            // Each tag row takes dpToPxWithContext(62): with 4 tags the container becomes
            // dpToPxWithContext(50) + 4 × dpToPxWithContext(62).
            val totalHeight = ScreenUtils.dpToPxWithContext(context, 62f) * it.size
            rankRecyclerView.layoutParams?.height = totalHeight
            containerHeight = ScreenUtils.dpToPxWithContext(context, 50f) + totalHeight
            clContainer.layoutParams?.height = containerHeight
            setFragmentResult(
                "SEARCH_RANKING_REQUEST_KEY",
                bundleOf(
                    "SEARCH_RANKING_POSITION_KEY" to position,
                    "SEARCH_RANKING_HEIGHT_KEY" to containerHeight
                )
            )
        }
    }

    override fun bindRecyclerView(view: View) {
        super.bindRecyclerView(view)

        rankRecyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically() = false
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)

        AppHelper.isAdEnabled()
        titleView.setText(R.string.b_t)
        titleView.setDebouncedClickListener { openChannelPage() }
        arrowView.setDebouncedClickListener { openChannelPage() }
    }

    fun openChannelPage() {
        // The channel URL is chosen from AppHelper.isAdEnabled() at click time, so each click
        // reads the current value.
        val clickUrl =
            if (AppHelper.isAdEnabled()) "renvitec://channel" else "renvitec://channel-new"
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, clickUrl, null)
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INITIAL_VALUE = 0
    }
}
