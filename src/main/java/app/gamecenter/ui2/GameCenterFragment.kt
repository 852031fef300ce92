/*
 * Hosts the game center page: a banner carousel, a row of recently played games, and a tab strip
 * whose pages each show one game tag. onViewCreated binds the views and subscribes to the view
 * model's loading, dialogVisible, banners, recentGames and tags data. It then calls loadData,
 * which starts the three requests whose results feed those observers. Each section is hidden while
 * its list is null or empty. The two click listeners receive this fragment and read its viewModel,
 * so banner slide positions must stay aligned with viewModel.banners.
 */
package app.gamecenter.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.comment.BaseFragment
import app.coroutine.UiState
import app.coroutine.launchUi
import app.dialog4.setDebouncedClickListener
import app.gamecenter.viewmodel.fetchBanners
import app.gamecenter.viewmodel.fetchBanners2
import app.gamecenter.viewmodel.fetchRecentGames
import app.gamecenter.viewmodel.fetchRecentGames2
import app.gamecenter.viewmodel.fetchTags
import app.gamecenter.viewmodel.GameCenterViewModel
import app.gamecenter.viewmodel.ViewModelFactories
import app.nav.PageInfoHolder
import app.util2.ScreenUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import mobi.renvitec.widget.viewpager.NestedScrollableHost
import recentgame.RecentGameAdapter
import ui.widget.RoundedBannerAdapter

class GameCenterFragment : BaseFragment() {

    private lateinit var loadingView: View
    /**
     * Holds the view inflated from noDataStub and stays null until the error view is first needed;
     * a ViewStub can be inflated only once, so this view must be reused after that.
     */
    private var noDataView: View? = null
    private lateinit var noDataStub: ViewStub

    private lateinit var nshBanner: NestedScrollableHost
    private lateinit var banner: Banner<String, RoundedBannerAdapter>
    private lateinit var bannerAdapter: RoundedBannerAdapter

    private lateinit var tvRecentGame: TextView
    private lateinit var recentGameVh: RecentGameAdapter

    private lateinit var lineView: View
    private lateinit var nshTab: NestedScrollableHost
    private lateinit var tlGame: TabLayout
    private lateinit var tabLineView: View
    private lateinit var nshGame: NestedScrollableHost
    private lateinit var vpGame: ViewPager2
    /**
     * Kept so the previous mediator can be detached when a new tag list arrives, leaving one
     * mediator linking tlGame and vpGame.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Scoped to this fragment. BannerClickListener and RecentGameClickListener also reach the view
     * model through this property.
     */
    val viewModel: GameCenterViewModel by viewModels { ViewModelFactories.factory }

    /**
     * Forwards the page-shown event to the selected tab page. It reads vpGame, so it must not run
     * before onViewCreated sets it, and it does nothing while the pager has no GameTabAdapter.
     */
    override fun onPageShown() {
        (vpGame.adapter as? GameTabAdapter)?.notifyPageSelected(vpGame.currentItem)
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        // Keeps the base page info and only overrides its name with a fixed label.
        return super.getPageInfo().also {
            it.name = "游戏中心"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_game_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingView = view.findViewById(R.id.loading_view)
        noDataStub = view.findViewById(R.id.vs_no_data)
        // Reset because a new view hierarchy is being bound, and any view inflated from an earlier
        // stub belongs to the old one.
        noDataView = null

        view.findViewById<AppBarLayout>(R.id.abl_game_center)

        nshBanner = view.findViewById(R.id.nsh_banner)
        banner = view.findViewById(R.id.banner_game_center)

        // Banner spans the screen minus margins and keeps a 343:114 aspect ratio
        val screenWidth = ScreenUtils.getScreenWidthWithContext2(context) - ScreenUtils.dpToPxWithContext(context, 32f)
        // The cast requires the banner's parent to be a FrameLayout.
        val params = banner.layoutParams as FrameLayout.LayoutParams
        params.width = screenWidth
        // At density 3 on a 1080 px screen, width is 1080 minus 96 = 984 and height is 342 times
        // 984 divided by 1029, which is 327 after integer division; multiplying first leaves the
        // truncation to the last step.
        params.height = ScreenUtils.dpToPxWithContext(context, 114f) * screenWidth / ScreenUtils.dpToPxWithContext(context, 343f)

        // Starts with no slides; the banners observer fills them in through setDatas.
        bannerAdapter = RoundedBannerAdapter(emptyList<String>(), 8f, 0f)
        banner.setAdapter(bannerAdapter)
        banner.setIndicator(CircleIndicator(context))
        // Slides carry only image strings, so the listener gets the clicked entry from this
        // fragment's viewModel by position.
        banner.setOnBannerListener(BannerClickListener(this))

        tvRecentGame = view.findViewById(R.id.tv_recent_game)
        val layoutRecentGame = view.findViewById<LinearLayout>(R.id.layoutRecentGame)

        recentGameVh = RecentGameAdapter(layoutRecentGame)
        // Stored on the adapter and called from each slot's click handler set in the recentGames
        // observer.
        recentGameVh.listener = RecentGameClickListener(this)

        lineView = view.findViewById(R.id.line_view)

        nshTab = view.findViewById(R.id.nsh_tab)
        tlGame = view.findViewById(R.id.tl_game)

        tabLineView = view.findViewById(R.id.tab_line_view)

        nshGame = view.findViewById(R.id.nsh_game)
        vpGame = view.findViewById(R.id.vp_game)

        viewModel.loading.observe(viewLifecycleOwner) {
            loadingView.isVisible = it
        }
        // True shows the error view, inflating it on first use and wiring its retry button to
        // loadData. False hides the view only if it was already inflated.
        viewModel.dialogVisible.observe(viewLifecycleOwner) {
            if (it) {
                noDataView?.run {
                    isVisible = true
                } ?: noDataStub.inflate().apply {
                    noDataView = this

                    val retry: TextView? = findViewById(R.id.tv_retry)
                    retry?.setOnClickListener {
                        loadData()
                    }
                }
            } else {
                noDataView?.run {
                    isVisible = false
                }
            }
        }
        viewModel.banners.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                // Maps one to one, so each slide index equals the banner index used by
                // BannerClickListener. A null or empty imageUrl gets a fixed default image,
                // because dropping the entry would shift later positions.
                bannerAdapter.setDatas(it.map { banner ->
                    val url = banner.imageUrl
                    if (url.isNullOrEmpty()) {
                        "http://pic.example/for-clients/header-default.png"
                    } else {
                        url
                    }
                })
                nshBanner.isVisible = true
            } else {
                nshBanner.isVisible = false
            }
        }
        viewModel.recentGames.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                val vh = recentGameVh
                // Item views are created once, one per slot up to the maximum count
                if (vh.items.isEmpty()) {
                    for (i in 0 until vh.maxCount) {
                        val holder = RecentGameAdapter.GameViewHolder(vh.container)
                        vh.container.addView(holder.itemView)
                        (holder.itemView.layoutParams as? LinearLayout.LayoutParams)?.weight = 1f
                        vh.items.add(holder)
                    }
                }
                // Lists longer than maxCount are cut to the first maxCount games, so every index
                // stays within items.
                val games = if (it.size > vh.maxCount) it.subList(0, vh.maxCount) else it
                // All slots are hidden first so slots left from a longer earlier list go away.
                // With 4 slots and 2 games, slots 0 and 1 are shown and slots 2 and 3 stay hidden.
                vh.items.forEach { holder -> holder.setVisible(false) }
                games.forEachIndexed { index, game ->
                    val holder = vh.items[index]
                    holder.recentGameIcon.setImageURI(game.imageUrl)
                    // The cup badge shows only for games with non-empty awardInfo. It is hidden
                    // otherwise because slots are reused.
                    if (!game.awardInfo.isNullOrEmpty()) {
                        holder.cupIcon.setImageURI("http://pic.example/game-center-cup.png")
                        holder.cupIcon.isVisible = true
                    } else {
                        holder.cupIcon.isVisible = false
                    }
                    holder.recentGameTitle.text = game.name
                    holder.setVisible(true)
                    // Replaces the slot's previous handler, so a tap reports the game now bound to
                    // that slot.
                    holder.itemView.setDebouncedClickListener {
                        vh.listener?.onGameClick(game)
                    }
                }
                tvRecentGame.isVisible = true
            } else {
                tvRecentGame.isVisible = false
            }
        }
        viewModel.tags.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                // A new adapter is built for each tag list, so pages and the adapter's fragments
                // map start afresh; page order follows tag order.
                val adapter = GameTabAdapter(this, it.map { tag -> tag.tagId })
                vpGame.adapter = adapter
                // The old mediator is detached first so it stops writing tab titles from the
                // previous list.
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(tlGame, vpGame) { tab, position ->
                    tab.text = it[position].tagName
                }.also { mediator -> mediator.attach() }

                lineView.isVisible = true
                nshTab.isVisible = true
                tabLineView.isVisible = true
                nshGame.isVisible = true
            } else {
                // A null or empty list hides the divider, tab strip and pager together.
                lineView.isVisible = false
                nshTab.isVisible = false
                tabLineView.isVisible = false
                nshGame.isVisible = false
            }
        }

        loadData()
    }

    /**
     * Starts three separate requests, each giving launchUi a fetch lambda and a result handler.
     * Only the tag request passes a UiState asking for the loading and error views. The retry
     * button also calls this.
     */
    fun loadData() {
        viewModel.launchUi(null, { viewModel.fetchBanners() }, { viewModel.fetchBanners2(it) })
        viewModel.launchUi(null, { viewModel.fetchRecentGames() }, { viewModel.fetchRecentGames2(it) })
        viewModel.launchUi(
            UiState(isShowLoadingView = true, isShowErrorView = true),
            { viewModel.fetchTags() },
            { tags ->
                // A non-empty tag list is published; otherwise the error view is shown.
                if (!tags.isNullOrEmpty()) viewModel.mutableTags.value = tags
                else viewModel.setDialogVisible(true)
            }
        )
    }

    /**
     * Supplies vpGame with one GameCenterGameFragment per tag id, in list order, and keeps the
     * created pages so the host can notify the visible one.
     */
    class GameTabAdapter(
        fragment: Fragment,
        private val tagIds: List<Int>
    ) : FragmentStateAdapter(fragment) {

        /**
         * Pages are kept by position so notifyPageSelected can reach them. A page created again
         * for the same position replaces the earlier one.
         */
        val fragments: MutableMap<Int, Fragment> = mutableMapOf()

        override fun getItemCount(): Int {
            return tagIds.size
        }

        override fun createFragment(position: Int): Fragment {
            // The page gets its tag only through the KEY_TAG_ID argument; for tagIds [3, 7],
            // position 1 gets 7.
            val tagId = tagIds[position]
            return GameCenterGameFragment().apply {
                arguments = Bundle().also { it.putInt("KEY_TAG_ID", tagId) }
            }.also { fragments[position] = it }
        }

        /**
         * Does nothing if no page has been created for this position yet, or if the page is not a
         * BaseFragment.
         */
        fun notifyPageSelected(position: Int) {
            (fragments[position] as? BaseFragment)?.onPageShown()
        }
    }

    companion object {

        const val INITIAL_INDEX = 0
    }
}
