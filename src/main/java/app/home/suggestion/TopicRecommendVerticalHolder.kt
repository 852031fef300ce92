/*
 * Shows a suggestion block as tabs over a ViewPager2 with one page per tab group. bind groups the
 * block's items by tab, converts each group's items to feed items, stores each group in the
 * activity's SearchGroupsViewModel under a random id, and builds the pager adapter and tab
 * mediator from those ids. Each page reads its group back by id, lays out a header and a nested
 * list, and reports its measured height once laid out. Selecting a tab logs that tab's items and
 * re-applies any height stored for it through a throttled action.
 */
package app.home.suggestion

import belnotra.getVM
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.marginBottom
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callback.DispatchCallback
import app.callback4.ResultCallback
import app.error.ActionIntervalController
import app.feed.TopicRankAdapter
import app.feed.model.FeedListResponse
import app.home.suggestion2.SuggestionResponse
import app.nav.Router
import app.util2.AppContext
import app.util2.ScreenUtils
import callback2.SearchGroupsViewModel
import callback2.SearchSuggestionGroup
import comment.list.ResultDispatcher2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import home.SuggestionItem
import mobi.renvitec.home.base.databinding.FragmentTopicRecommendBinding

class TopicRecommendVerticalHolder(parent: ViewGroup) : SuggestionHolder(parent, R.layout.a9i) {

    companion object {
        // Read, and not otherwise used, by DispatchCallback's tab case.
        const val INITIAL_POSITION = 0
    }

    val tag = "TopicRecommendVertical"

    var currentTypeItem: SuggestionItem? = null
    var currentHeight = 0

    /**
     * Assigned by each bind that has groups; tabs exist only after the mediator attaches, which
     * follows this assignment, so the tab listener can read it.
     */
    lateinit var adapter: TopicRecommendAdapter

    val tabLayout: TabLayout = findCachedView(R.id.c99)
    val viewPager: ViewPager2 = findCachedView(R.id.d4y)
    /**
     * Limits how often a stored page height is re-applied on tab selection.
     */
    val throttler = ActionIntervalController(100, true)
    /**
     * Tab position to page height; cleared on every new bind.
     */
    val tabHeightMap = mutableMapOf<Int, Int>()

    val activity = parent.context as? FragmentActivity

    val viewModel by lazy {
        activity?.let {
            it.getVM(SearchGroupsViewModel::class.java)
        }
    }

    var tabMediator: TabLayoutMediator? = null

    init {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selected and unselected tabs swap between two background drawables on their
                // custom views; a tab without a custom view is left as it is.
                tab?.customView?.setBackgroundResource(R.drawable.amy)

                tab?.position?.let { tab ->
                    val data = adapter.items[tab].second.suggestionItems
                    // The adapter's one debouncer limits how often items are logged when tabs are
                    // switched quickly.
                    adapter.debouncer.tryExecute(LogAllItemsLambda(data))

                    tabHeightMap[tab]?.let {
                        throttler.tryExecute(PostHeightAction(this@TopicRecommendVerticalHolder, it))
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.setBackgroundResource(R.drawable.amz)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

    override fun bind(typeItem: SuggestionItem) {
        // Without a FragmentActivity there is no view model to hold groups, so the row gets height
        // 0 and nothing is bound.
        val viewModel = viewModel ?: run {
            itemView.layoutParams?.height = 0
            return
        }

        // Rebinding the same block keeps the existing tabs, pages and heights.
        if (typeItem == currentTypeItem) {
            return
        }

        currentHeight = 0
        tabHeightMap.clear()
        currentTypeItem = typeItem
        val typeItemMap = SuggestionResponse.TabGrouper.groupByTab(typeItem.tabs, typeItem.items)
        // With no groups, the old mediator, pages and tabs are all torn down so no stale tabs
        // remain.
        if (typeItemMap.isNullOrEmpty()) {
            tabMediator?.detach()
            viewPager.adapter = null
            tabLayout.removeAllTabs()
            return
        }
        val data: List<Pair<Int, SearchSuggestionGroup>> =
            typeItemMap.map { pair ->
                //put it into view model
                val tmpId = AppContext.random.nextInt()

                val value = pair.second
                val maxPerTab = typeItem.maxPerTab
                // Keeps at most maxPerTab items; for example, 5 items with maxPerTab 3 keep the
                // first 3.
                val selectedItems =
                    if (value.size > maxPerTab) {
                        value.subList(0, maxPerTab)
                    } else {
                        value
                    }

                val group = SearchSuggestionGroup(
                    pair.first,
                    selectedItems
                ).apply {
                    // Inside apply, the unqualified selectedItems is the truncated local list,
                    // since a local name wins over the group's property; each item becomes a
                    // FeedItem, with trackId and trackLabel carried in extraText and extraLabel.
                    this.selectedItems = selectedItems.map {
                        FeedListResponse.FeedItem().apply {
                            this.id = it.id
                            this.title = it.title
                            this.subTitle = it.subtitle
                            this.imageUrl = it.imageUrl
                            this.desc = it.description
                            this.clickUrl = it.clickUrl
                            this.extraText = it.trackId
                            this.extraLabel = it.trackLabel
                            this.extraTags = it.iconTitles
                            // Only the first icon title supplies the icon font and the score text.
                            if(!it.iconTitles.isNullOrEmpty()) {
                                this.iconFont = it.iconTitles[0].iconFont
                                this.scoreStr = it.iconTitles[0].title
                            }

                        }
                    }
                }
                // Pages look the group up again by this id in onBindViewHolder.
                viewModel.groupsById[tmpId] = group
                return@map Pair(tmpId, group)
            }

        // Case 1 of ResultDispatcher2 records each tab's reported height.
        @Suppress("UNCHECKED_CAST")
        val itemClickListener = ResultDispatcher2(this, 1) as ResultCallback<Pair<Int, Int>>
        adapter = TopicRecommendAdapter(data, viewModel, itemClickListener).also {
            viewPager.adapter = it
        }
        // The previous mediator is detached before a new one is attached to the same tab layout
        // and pager.
        tabMediator?.detach()
        // Only DispatchCallback's onConfigureTab runs here, and it does not read the kind.
        tabMediator = TabLayoutMediator(tabLayout, viewPager, DispatchCallback(this, 0))
        tabMediator?.attach()
    }

    /**
     * Hides the view for null or empty text and shows it otherwise, so no blank gap is left.
     */
    fun setTextOrHide(textView: TextView, value: String?) {
        if (value.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = value
        }
    }

    class RankItemViewHolder(parent: ViewGroup,
                             val viewModel: SearchGroupsViewModel)
        : RecyclerView.ViewHolder(
        FragmentTopicRecommendBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.wo, parent, false)
        ).root
    ) {
        val binding = FragmentTopicRecommendBinding.bind(itemView)

        /**
         * Extra height added to a page's report when its header row is shown.
         */
        val spacingPx = ScreenUtils.dpToPx(36f)

    }

    class TopicRecommendAdapter(val items: List<Pair<Int, SearchSuggestionGroup>>,
                                val viewModel: SearchGroupsViewModel,
                                val itemClickListener: ResultCallback<Pair<Int, Int>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val debouncer = ActionIntervalController(1000L, true)

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val holder = RankItemViewHolder(parent, viewModel)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as RankItemViewHolder
            val (id, _) = items[position]

            // Height reports go through a forwarder built from this adapter and the page's
            // position.
            val itemClickListener = IndexedResultForwarder(this, position)

            val context = holder.itemView.context

            // A page whose id is not in the view model stays unbound and reports no height.
            holder.viewModel.groupsById[id]?.let { group ->
                var spacing = holder.spacingPx
                // An empty header name hides the header row and drops its spacing from the
                // reported height.
                if (group.header?.name.isNullOrEmpty()) {
                    holder.binding.layout.visibility = View.GONE
                    spacing = 0

                } else {
                    holder.binding.layout.visibility = View.VISIBLE
                    holder.binding.textView.text = "#" + group.header?.name
                    // The header row opens the whole group's page.
                    holder.binding.layout.setOnClickListener { Router.openUrl(context, group.header?.clickUrl) }
                }

                holder.binding.recyclerView.let {
                    it.isNestedScrollingEnabled = false
                    it.layoutManager = LinearLayoutManager(context)
                    it.adapter = TopicRankAdapter().also { it.setItems(group.selectedItems) }
                }

                // report the measured page height once the list has been laid out
                holder.binding.recyclerView.post {
                    // For example, a measured page of 600px with the header shown at 3x density
                    // (36dp = 108px) and no bottom margin reports 708.
                    val totalHeight = holder.itemView.measuredHeight +
                            spacing +
                            holder.binding.root.marginBottom

                    itemClickListener.onResult(totalHeight)
                }
            }
        }
    }
}
