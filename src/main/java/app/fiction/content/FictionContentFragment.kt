/*
 * Shows a fiction episode as one vertical list inside a pull-to-refresh layout, built from a
 * TypesAdapter that picks a binder or view factory by each item's class, followed by a
 * ReadMoreAdapter footer. onViewCreated wires the list, the scroll listener and the observers.
 * Navigation updates from the reader view model's repository are turned into list positions
 * through EpisodeListUpdater, then passed to ChapterUpdateHandler unless the user caused them by
 * scrolling. Scrolling reports the top visible page row back as a ReadProgress, and
 * scrollToProgress turns a saved ReadProgress into a list position and offset. The view models all
 * come from the host FictionReadActivity, so most members need the fragment attached to that
 * activity.
 */
package app.fiction.content

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.DefaultItemLayoutConfig
import app.adapter.ItemDelegate
import app.adapter.SimpleItemBinder
import app.common.CommonUtils
import app.comment.ui.InsertPicData
import app.comment.ui.PostsViewHolderFactory
import app.comment.ui.ReadScoreData
import app.comment.ui.ReaderPlaceholder
import app.comment.ui.TimeItemData
import app.cartoon.viewbinder.BannerCommentViewBinder
import app.cartoon.viewbinder.BottomTriggerGap
import app.cartoon.viewbinder.BannerAdAndCommentModel
import app.cartoon.viewbinder.FavoriteDelegate
import app.cartoon.viewbinder.LockedPageItem
import app.cartoon.viewbinder.TriggerGapBinder
import app.fiction.model.BaseEpisode
import app.fiction.model.FictionDetailResponse
import app.fiction.model.SearchResponse
import app.fiction.reader.AppUtils
import app.fiction.reader.PointListener
import app.fiction.reader.ReaderLayoutInfo
import app.fiction.reader.ReaderPageItem
import episode.list.EpisodeListUpdater
import app.reader.AchievementData
import app.reader.BaseReadViewModel.UpdateType
import app.reader.ReadProgress
import app.reader.block.ReaderBlockState
import app.social2.PushStatusResponse
import app.social2.TopicFeedItem
import app.social2.TopicFeedResponse
import app.swipemode.SwipeModeSyncHelper
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import recycler.types.AdapterRegistrar
import recycler.types.TypesAdapter
import ad.debug.BannerAdAdapter
import ad.debug.BannerAdItem
import ad.debug.BannerFeedAdapter
import ad.debug.BannerFeedItem
import ads5.ReadMoreAdapter
import ads5.RecommendSectionController
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import model.content.ContentInfo
import mobi.renvitec.module.base.layoutmanager.SafeLinearLayoutManager
import mobi.renvitec.module.dalmeria.FictionReadActivity
import mobi.renvitec.widget.layout.MySwipeRefreshLayout
import mobi.renvitec.widget.recylerview.FictionContentRecyclerView

class FictionContentFragment : Fragment() {

    private companion object {
        /**
         * Adapter position used when the progress is at page 0 with offset 0, which means the very
         * top of the list.
         */
        const val INITIAL_POSITION = 0
    }

    private val tag = "FictionContentFragment"
    lateinit var recyclerView: FictionContentRecyclerView
    private lateinit var swipeRefreshLayout: MySwipeRefreshLayout
    private lateinit var linearLayoutManager: SafeLinearLayoutManager
    /**
     * First visible position seen by the last page report that got past its early return; -1 until
     * the first report, so that report always runs.
     */
    private var lastFirstVisiblePosition = -1

    // Top quarter scrolls up, the middle toggles immersive mode, the bottom quarter scrolls down.
    val pointScrollListener = object : PointListener {
        override fun onPointSelected(point: Point) {
            // Finds the list through the current view rather than the lateinit field, so a tap
            // arriving with no view returns instead of throwing.
            val recyclerView = view?.findViewById<FictionContentRecyclerView>(R.id.recycler_view) ?: return
            val h = recyclerView.height
            when {
                // With a height of 1200, taps above y=300 scroll up by 400, taps from 300
                // to 899 toggle immersive mode, and taps from 900 down scroll down by 400.
                point.y < h / 4 -> recyclerView.smoothScrollBy(0, -h / 3)
                point.y < h / 4 * 3 -> {
                    getReaderViewModel().apply {
                        // Passes true only when the state is exactly false, and passes false when
                        // it is true or still null.
                        updateImmersiveState(immersiveStateLive.value == false)
                    }
                }
                else -> recyclerView.smoothScrollBy(0, h / 3)
            }
        }
    }

    /**
     * This uses viewLifecycleOwner, so it is created anew in onViewCreated for each view, and must
     * not be read before then.
     */
    private lateinit var footerDelegateLazy: ReadMoreAdapter
    /**
     * Built on first use and kept for the fragment's whole life, not once per view; first use must
     * come after attach, because it reads the reader view model.
     */
    val contentMapperLazy by lazy {
        EpisodeListUpdater(getReaderViewModel(), getAdapterRegistry())
    }
    /**
     * One registry per fragment, built lazily and reused when the view is recreated, while the
     * footer is rebuilt for each view; its construction reads the activity's view models, so it
     * must not be touched before attach.
     */
    private val adapterRegistryLazy: TypesAdapter by lazy {
        TypesAdapter().apply {
            // Each registration ties an item class to its binder, so the class of a list item
            // alone selects its layout and bind logic.
            registerType(
                AppUtils::class.java,
                SimpleItemBinder<Any>(R.layout.item_fiction_content_empty, null))
            AdapterRegistrar.registerType(
                this, BannerAdItem::class.java, BannerAdAdapter(
                    getReaderViewModel(),
                    getReaderSettings()
                )
            )
            AdapterRegistrar.registerType(
                this, BannerFeedItem::class.java, BannerFeedAdapter(
                    getReaderViewModel(),
                    getReaderSettings()
                )
            )
            CommonUtils.registerCreator(
                this, InsertPicData::class.java, PlainViewFactory
            )
            CommonUtils.registerCreator(
                this, ReaderLayoutInfo::class.java,
                ProgressPanelFactory(this@FictionContentFragment)
            )
            CommonUtils.registerCreator(
                this, ReaderPageItem::class.java,
                (DetailPanelFactory))
            CommonUtils.registerCreator(
                this, LockedPageItem::class.java,
                (ChildFragmentPanelFactory(this@FictionContentFragment))
            )
            CommonUtils.registerCreator(
                this, ContentInfo::class.java,
                (ReaderProgressPanelFactory(this@FictionContentFragment))
            )
            CommonUtils.registerCreator(
                this, FictionDetailResponse.FictionInfo::class.java,
                (CatalogPanelFactory(this@FictionContentFragment))
            )
            CommonUtils.registerCreator(
                this, TimeItemData::class.java,
                (ReaderPanelFactory(this@FictionContentFragment))
            )
            CommonUtils.registerCreator(
                this, AchievementData::class.java, ListPanelFactory
            )
            registerType(
                BaseEpisode::class.java, FavoriteDelegate(
                    getReaderViewModel(), getReaderSettings()
                )
            )
            registerType(
                TopicFeedResponse::class.java, PostsViewHolderFactory(
                    getReaderSettings(),
                    getReaderViewModel().contentId
                )
            )
            registerType(
                BannerAdAndCommentModel::class.java,
                BannerCommentViewBinder(getReaderSettings(), getReaderViewModel())
            )
            AdapterRegistrar.registerType(
                this, DefaultItemLayoutConfig::class.java,
                ItemDelegate()
            )
            AdapterRegistrar.registerType(
                this, BottomTriggerGap::class.java,
                TriggerGapBinder(getReaderViewModel())
            )
            CommonUtils.registerCreator(
                this, ReaderPlaceholder::class.java,
                SettingsPanelFactory(this@FictionContentFragment)
            )
            CommonUtils.registerCreator(
                this, ReadScoreData::class.java,
                NavItemViewFactory(this@FictionContentFragment)
            )
            registerType(
                SearchResponse::class.java, RecommendSectionController(
                    getReaderViewModel().contentId,
                    2,
                    suggestionConfig = getReaderSettings()
                )
            )
            // Plain String items and TopicFeedItem items below share SimpleItemBinder, each with
            // its own layout and an on-bind step that receives this fragment.
            registerType(
                String::class.java,
                SimpleItemBinder(
                    R.layout.item_fiction_content_text,
                    onBind = TypefaceItemBinder(this@FictionContentFragment)
                )
            )
            registerType(
                TopicFeedItem::class.java,
                SimpleItemBinder(
                    R.layout.item_fiction_topic_feed,
                    onBind = FontColorBinder(this@FictionContentFragment)
                )
            )
            CommonUtils.registerCreator(
                this, PushStatusResponse.PushStatus::class.java,
                SettingsViewFactory(this@FictionContentFragment)
            )
        }
    }

    /**
     * When the list comes to rest it forces a progress report and, at the bottom, acts on the
     * block state; any other scroll state shows the bars. onScrolled only reports when the top row
     * has changed.
     */
    private val scrollStateListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The listener can still fire after the fragment leaves its activity, and every view
            // model getter calls requireActivity, which would throw.
            if (activity == null) return

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportPageChanged(true)
                // canScrollVertically(1) is false only once the list can go no further down, so
                // block states change only when the reader has reached the end.
                if (!recyclerView.canScrollVertically(1)) {
                    // ReadMore and InterstitialComing act straight away, the two Ready states call
                    // switchStateGuarded with the matching non-ready state first, Release reloads
                    // the reader, and any other state does nothing.
                    when (getReaderViewModel().getReadStats().stateLiveData.value) {
                        ReaderBlockState.ReadMore -> {
                            getReaderViewModel().showLoading()
                        }
                        ReaderBlockState.ReadMoreReady -> {
                            getReaderViewModel().getReadStats().switchStateGuarded(
                                ReaderBlockState.ReadMore, ReaderBlockState.ReadMoreReady
                            )
                        }
                        ReaderBlockState.InterstitialComing -> {
                            getReaderViewModel().getReadConfig().notifyPage("adComing")
                        }
                        ReaderBlockState.InterstitialReady -> {
                            getReaderViewModel().getReadStats().switchStateGuarded(
                                ReaderBlockState.InterstitialComing, ReaderBlockState.InterstitialReady
                            )
                        }
                        ReaderBlockState.Release -> {
                            getReaderViewModel().reloadReader()
                        }
                        else -> {
                        }
                    }
                }
            } else {
                // Any drag or fling shows the bars again, passing visible = true.
                getReaderViewModel().updateImmersiveState(visible = true)
            }
        }

        // Runs on every scrolled frame; reportPageChanged(false) returns at once unless the first
        // visible position changed.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (activity == null) {
                return
            }
            reportPageChanged(false)
        }
    }

    /**
     * Each getter casts the activity on every call, so it throws if the fragment is detached or
     * hosted by another activity.
     */
    fun getReaderSettings() = getReadComponent().commentParams
    fun getReadComponent() = (requireActivity() as FictionReadActivity).settingViewModel
    fun getReaderViewModel() = (requireActivity() as FictionReadActivity).readerManager
    fun getAdapterRegistry() = adapterRegistryLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_fiction_content, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recycler_view)
        // Kept in a field because scrollToProgress and reportPageChanged query and scroll it
        // directly.
        linearLayoutManager = SafeLinearLayoutManager(requireContext())
        recyclerView.layoutManager = linearLayoutManager
        footerDelegateLazy =
            ReadMoreAdapter(viewLifecycleOwner, getReaderViewModel(), getReadComponent().commentParams)
        // The registry is added first, so its item indexes equal list positions, which
        // scrollToProgress and reportPageChanged rely on when they pass registry indexes to the
        // layout manager; the footer's rows follow all content rows.
        val contentWrapper = ConcatAdapter()
        contentWrapper.addAdapter(getAdapterRegistry())
        contentWrapper.addAdapter(footerDelegateLazy)

        recyclerView.adapter = contentWrapper
        recyclerView.addOnScrollListener(scrollStateListener)
        // The item on the screen's centre line changes only while the list scrolls: the bars
        // show, as for any scroll.
        recyclerView.setCenterPositionListener { _, _ ->
            getReaderViewModel().updateImmersiveState(true)
        }
        recyclerView.setCenterTapListener(pointScrollListener)

        swipeRefreshLayout = view.findViewById(R.id.swipeRefresher)
        // The spinner's start offset comes from DeviceInfo2, and its end lies 120 px lower; for
        // example, a start of 100 gives an end of 220, both in pixels.
        val start = DeviceInfo2.getCachedInt(45)
        val end = start + 120
        val colorSchemeResources = resources.getIntArray(R.array.swipe_refresh_layout_colors)
        // copyOf with the same size makes a full copy, which is spread as the vararg colour list.
        swipeRefreshLayout.setColorSchemeColors(*colorSchemeResources.copyOf(colorSchemeResources.size))
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE)
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT)
        // The pull must travel 240 px before a refresh starts, which reloads the reader; the
        // spinner stops when the next navigation update arrives.
        swipeRefreshLayout.setDistanceToTriggerSync(240)
        swipeRefreshLayout.setProgressViewOffset(false, start, end)
        swipeRefreshLayout.setOnRefreshListener {
            getReaderViewModel().reloadReader()
        }

        // Pull-to-refresh is allowed only when an episode is loaded, has a previous episode and
        // has no cached content; the first episode, with prev null, cannot be pulled.
        getReaderViewModel().getEpisodeLive().observe(viewLifecycleOwner) {
            swipeRefreshLayout.isEnabled = it != null && it.prev != null && !it.hasCachedContent
        }

        // Null updates are ignored. In local horizontal swipe mode nothing else happens, not even
        // stopping the spinner; otherwise the spinner stops and every update except Error is
        // mapped into the list.
        getReaderViewModel().getRepository().navigationLiveData.observe(viewLifecycleOwner) { navigation ->
            navigation ?: return@observe
            "novel loaded".let {
                if (SwipeModeSyncHelper.isLocalHorizontal) {
                    tag.let {
                    }
                } else {
                    swipeRefreshLayout.isRefreshing = false

                    if (navigation.type != UpdateType.Error) {
                        val position = when (navigation.type) {
                            // Scroll updates leave the list as it is and only look up the target.
                            // With episodes [A, B, C] and target B the index is 1; a missing
                            // target stays -1. That index is then mapped to a list position.
                            UpdateType.ScrollForward,
                            UpdateType.ScrollBackward -> {
                                var position = -1
                                for ((index, it) in navigation.episodes.withIndex()) {
                                    if (it.episodeId == navigation.targetEpisodeId) {
                                        position = index
                                        break
                                    }
                                }
                                contentMapperLazy.getEpisodeIndexPosition(position)
                            }
                            else -> contentMapperLazy.applyUpdate(navigation.episodes, navigation.type)
                        }
                        getAdapterRegistry().actionLog.log("getContentList:${navigation.isByUserScroll} => $position")
                        // Updates made by code hand the position to ChapterUpdateHandler through
                        // withHistoryProgress; updates from the user's own scrolling leave the
                        // list where the user put it.
                        if (!navigation.isByUserScroll) {
                            val episodes = navigation.episodes
                            getReaderViewModel().withHistoryProgress(
                                ChapterUpdateHandler(
                                    episodes, this, position, navigation.type, navigation
                                )
                            )
                        }
                        // Runs after each non-error update, once the position has been handed on;
                        // Error updates return before this and skip the reset.
                        getReaderViewModel().getRepository().reset()
                    }
                }
            }
        }

        getReaderViewModel().apply {
            // Collected in a scope tied to the view's lifecycle; each emission rebinds every row
            // of the registry.
            AppUtils.lifecycleFlow(viewLifecycleOwner).launch {
                loadingFlow.flow.collect {
                    getAdapterRegistry().notifyDataSetChanged()
                }
            }
            historyLoading
                .observe(viewLifecycleOwner) {
                    // Reads the current value of liveProgress rather than the observed value, and
                    // scrolls only when that progress is not null.
                    when (val progress = historyHelper.liveProgress.value) {
                        null -> {
                            tag.run {
                                NullProgressMessage
                            }
                        }
                        else -> {
                            tag.let {
                                ProgressMessage(progress)
                            }
                            scrollToProgress(progress)
                        }
                    }
                }
        }

        getReadComponent().commentRepository.addBgViews(view)

        // Each new block state, including ones set from the scroll listener, is logged with the
        // current count and stops any running scroll.
        getReaderViewModel().getReadStats().stateLiveData.observe(viewLifecycleOwner) {
            getAdapterRegistry().actionLog.log("blockState($it), cid(${getReaderViewModel().getCurrentCount()})")
            recyclerView.stopScroll()
        }

        getReaderViewModel().getRepository().reloadMessage.observe(viewLifecycleOwner) {
            getAdapterRegistry().actionLog.log("reload($it)")
        }
    }

    /**
     * Reverses reportPageChanged: it finds the first ReaderLayoutInfo row whose column equals the
     * progress episode and whose image index equals its page, then puts that row's top at
     * progress.offset. A saved offset of -250 puts the row 250 px above the list top. If no row
     * matches, the list does not move.
     */
    fun scrollToProgress(progress: ReadProgress) {
        val l = { "scrollToProgress($progress)" }
        if (progress.page == 0 && progress.offset == 0) {
            linearLayoutManager.scrollToPositionWithOffset(INITIAL_POSITION, 0)
            return
        }
        val index = getAdapterRegistry().indexOfItem {
            val item = it as? ReaderLayoutInfo
            item != null && item.column == progress.episodeId && item.image.index == progress.page
        }
        val indexMessage = { "progress is $progress; index $index" }
        if (index >= 0) {
            linearLayoutManager.scrollToPositionWithOffset(index, progress.offset)
        }
    }

    /**
     * Reports the first visible row that is a ReaderLayoutInfo with a page index above 0 and a
     * laid-out view, then stops. When no row qualifies, nothing is reported, but the remembered
     * first position is still updated.
     */
    private fun reportPageChanged(force: Boolean) {
        val first = linearLayoutManager.findFirstVisibleItemPosition()
        // Without force, repeated frames with the same top row report nothing; a forced report
        // always runs and passes force on to onProgressChanged.
        if (lastFirstVisiblePosition == first && !force) {
            return
        }
        lastFirstVisiblePosition = first
        val last = linearLayoutManager.findLastVisibleItemPosition()
        for (i in first..last) {
            val info = getAdapterRegistry().getItem(i) as? ReaderLayoutInfo ?: continue
            if (info.image.index <= 0) {
                continue
            }
            val viewItem =
                linearLayoutManager.findViewByPosition(i) ?: continue
            // The top is negative when the row starts above the list. A row scrolled 250 px up is
            // saved with offset -250, which scrollToProgress then restores exactly.
            val offset = viewItem.top
            val position = ReadProgress(offset, info.image.index, info.column)
            // The episode read is the one the row belongs to (the list holds the episodes in turn).
            getReaderViewModel().selectEpisode(info.column)
            getReaderViewModel().onProgressChanged(position, force)
            val pageMessage = {
                "onPageChanged() called with: position = $i ,${info.image.index} , $offset"
            }
            break
        }
    }
}
