package app.ui.content

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import app.util2.ConfigUtil
import app.util2.PrefsUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mobi.renvitec.module.base.layoutmanager.SafeLinearLayoutManager
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity

class BeldaVikReadFragment2 : app.comment.BaseFragment() {
  lateinit var recyclerView: RecyclerView
  private var lastPosition = 0
  val viewModel: BeldaVikReadViewModel by lazy {
    (requireActivity() as BeldaVikReaderActivity).readerManager
  }
  val hintKey = "beldaVikNotShowHint"

  /**
   * Falls back to 11 when the config key is absent.
   */
  private val adInterval = ConfigUtil.getInt("ad_setting.inside_dialog_novel_after", 11)
  /**
   * Lazy because the view model needs the activity. Every item class added in submitItems must be
   * registered here, or the adapter has no binder for it.
   */
  val typeRegistry: recycler.types.TypesAdapter by lazy {
    val config = viewModel.themeConfig()
    recycler.types.TypesAdapter().apply {
      register(model.content.AuthorWordsItem::class.java, app.cartoon.viewbinder.AuthorWordsBinder(config))

      register(app.fiction.model.BaseEpisodeContent::class.java, app.cartoon.viewbinder.EpisodeContentBinder(viewModel, config))

      recycler.types.TypesAdapterHelper.registerItemBinder(this, app.adapter.SpacerItem::class.java, app.adapter.SpacerItemBinder())

      recycler.types.TypesAdapterHelper.registerItemBinder(this, app.cartoon.viewbinder.EpisodeFooterItem::class.java, app.cartoon.viewbinder.EpisodeFooterBinder(viewModel))
      register(app.cartoon.viewbinder.EpisodeBottomItem::class.java,
        app.cartoon.viewbinder.EpisodeBottomBinder(config, viewModel))

      register(app.fiction.model.CommentListModel::class.java,
        ads5.CommentListBinder(viewModel.contentId, 4, themeConfig = config))

      register(app.social2.ContributionResult::class.java, app.comment.ui.ContributionBinder(config, viewModel.contentId))

      register(app.comments.adapter.ContentEndItem::class.java, app.comments.adapter.ContentEndBinder((requireActivity() as BeldaVikReaderActivity), viewModel.colorConfig()))

      app.common.TypesAdapterExt.registerHolderCreator(this, app.comment.ui.WeightLimitItem::class.java,
        ViewHolderFactoryOne(this@BeldaVikReadFragment2, config))
      app.common.TypesAdapterExt.registerHolderCreator(this, app.comment.ui.WeightProgressItem::class.java,
        ViewHolderFactoryTwo(this@BeldaVikReadFragment2))

      app.common.TypesAdapterExt.registerHolderCreator(this, app.social2.RecommendResult.Data::class.java,
        RecommendHolderCreator(this@BeldaVikReadFragment2, config))

      app.common.TypesAdapterExt.registerHolderCreator(this, app.comment.ui.EpisodeExtendItem::class.java, ExtendHolderCreator.INSTANCE)

      register(app.social2.EpisodeSectionTitle::class.java, app.adapter.SimpleLayoutBinder(R.layout.z0, ThemeTextColorBinder(config)))

      recycler.types.TypesAdapterHelper.registerItemBinder(this, ad.debug.EpisodeCardList::class.java,
        ad.debug.EpisodeCardListBinder(viewModel, config))

      recycler.types.TypesAdapterHelper.registerItemBinder(this, app.feed.holders.FooterItem::class.java,
        app.feed.holders.FooterItemBinder(viewModel, config))
      app.common.TypesAdapterExt.registerHolderCreator(this, app.reader.MileStoneItem::class.java,
        MileStoneHolderCreator.INSTANCE)
    }
  }

  private val spacer by lazy { app.adapter.SpaceAdapter(260, false, false) }

  /**
   * Rebuilds the whole item list for the current episode. The order items are added is the order
   * they are displayed.
   */
  fun submitItems() {
    val contentState = viewModel.episodeManager().currentEpisode.value ?: return
    // A null content stops here. Non-null content of another type throws on the cast.
    val data = (contentState.content as app.comic.model.BeldaVikContent?) ?: return

    // Clears the list instead of returning early, so the previous items are not left on screen.
    if (data.shouldHideContent()) {
      typeRegistry.setData(emptyList())
      return
    }

    val list = mutableListOf<Any>()

    // The author-words item appears when there is an author with words, or whenever ads are
    // present.
    viewModel.contentDetail()?.let { novel ->
      if (novel.author != null && !data.authorsWords.isNullOrEmpty()) {
        list.add(detail.mapper.AuthorWordsHelper.build(novel, data.authorsWords, data.advertiseContents))
      } else if (!data.advertiseContents.isNullOrEmpty()) {
        list.add(detail.mapper.AuthorWordsHelper.build(novel, data.authorsWords, data.advertiseContents))
      }

      // A milestone appears only on the episode it belongs to.
      novel.popularMileStone?.takeIf { it.episodeId == data.episodeId }?.let {
        list.add(app.reader.MileStoneItem(
          novel.imageUrl,
          novel.imageUrlBlur,
          novel.title,
          it.value,
          it.message
        ))
      }
    }

    data.extend?.let { extend ->
      val extendItem = app.comment.ui.EpisodeExtendItem(data.contentId, data.episodeId, extend)
      list.add(app.adapter.SpacerItem(20))
      list.add(extendItem)
    }

    list.add(data)

    // These two are exclusive. A weight above 20 blocks locked, unsubscribed readers; otherwise
    // the helper decides whether progress is shown.
    if (!data.isUnlocked() && data.episodeWeight > 20 && !viewModel.isSubscribed) {
      list.add(app.comment.ui.WeightLimitItem())
    } else if (app.topic.EpisodeWeightHelper.shouldShowWeight(data.isUnlocked(), viewModel.isSubscribed, data.episodeWeight)) {
      list.add(app.comment.ui.WeightProgressItem(data.episodeWeight))
    }

    // Recommendations appear only on an episode with no next one.
    if (data.next == null) {
      contentState.recommend?.data?.let { list.add(it) }
    }

    // Contributions are only shown while the "DEFAULT" condition of the feature switch holds
    val featureSwitch = app.fiction.reader.FeatureSwitches.of(app.featureconfig.ReaderFeature::class.java)
    android.support.v4.media.d_2.k(featureSwitch.frames)
    // In mode 1, contributions are skipped and pending is left unchanged. The pop below still runs
    // on every path.
    if (featureSwitch.mode != 1) {
      val condition = featureSwitch.conditions["DEFAULT"]
      if (condition?.predicate?.invoke() == true) {
        featureSwitch.frames.peek().pending = false
        val contributions = contentState.contributions
        if (contributions != null && !contributions.data.isNullOrEmpty()) {
          list.add(contributions)
        }
      } else {
        // A missing "DEFAULT" condition also lands here and marks the frame pending.
        featureSwitch.frames.peek().pending = true
      }
    }
    featureSwitch.frames.pop()

    // Stays null unless the episode allows ads and the inside-reader placement is enabled. The
    // bottom item is added either way.
    val rewardModel = if (data.showAd && ads3.AdService.getInstance().isEnabled(ads3.AdPlacement.READER_INSIDE)) {
      val newsId = data.episodeSummary()
      ad.debug.InsideAdItem(ads3.AdPlacement.READER_INSIDE_ITEM, newsId)
    } else null

    // Missing extra info is replaced by an empty instance, so the bottom item always has data.
    val registration = contentState.extraInfo ?: app.comment3.EpisodeExtraInfo()
    val punchCardViewModel = app.cartoon.viewbinder.EpisodeExtraData(registration, data)
    list.add(app.cartoon.viewbinder.EpisodeBottomItem(rewardModel, punchCardViewModel))

    list.add(app.cartoon.viewbinder.EpisodeFooterItem(data.episodeId))

    list.add(app.comments.adapter.ContentEndItem(data))

    list.add(app.feed.holders.FooterItem())

    typeRegistry.setData(list)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.tw, container, false)
  }
  @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Initialize views
    recyclerView = view.findViewById(R.id.bsh)
    requireContext().let { context ->
      val newFooter = app.comments.adapter.ReaderFooterAdapter(context, viewModel.colorConfig(), viewModel)

      // Initialize RecyclerView
      adapter.addAdapter(app.adapter.SpaceAdapter(80, false, false))
      adapter.addAdapter(newFooter)
      recyclerView.layoutManager = SafeLinearLayoutManager(requireContext())
      recyclerView.adapter = adapter
      app.dialog4.RecyclerViewUtil.configure(recyclerView)
      recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        var scrollingDown = false
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          // Progress is reported only once scrolling stops. It is the first visible position plus
          // one, capped at the count. For example, first visible 14 with count 10 reports 10. A
          // null count is treated as 1.
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = this@BeldaVikReadFragment2.recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
              val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
              if (firstItemPosition >= 0) {
                val count = viewModel.itemCount.value ?: 1
                val actual = firstItemPosition + 1
                val value = if (actual > count) count else actual
                viewModel.updateProgress(app.reader.ReadProgress(value, count, viewModel.currentEpisodeId()),
                  true)
              }
            }
            // At the bottom, the next episode loads only if no next task is already loading and
            // load-more is enabled.
            if (!recyclerView.canScrollVertically(1)) {
              val mVar = viewModel.episodeManager().nextTask
              if ((mVar == null || !mVar.isLoading()) && viewModel.loadMoreEnabled().value == true) {
                viewModel.loadNext()
              }
            }
            // Uses the last onScrolled delta. A delta of 0 counts as not scrolling down.
            viewModel.setScrollingDown(scrollingDown)
          }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          scrollingDown = dy > 0
        }
      })

      val gestureDetector = GestureDetector(requireContext(), gestureListener)
      recyclerView.setOnTouchListener(androidx.core.view.b_2(gestureDetector, 1))

      val loadingView = view.findViewById<View>(R.id.cg5)
      val scrollTargetView = view.findViewById<RecyclerView>(R.id.bsh)

      // Listen to LiveData
      val contentDataObserver = ContentDataObserver(newFooter, this)
      viewModel.contentChanged().observe(viewLifecycleOwner) { contentDataObserver(it) }
      val itemCountObserver = ItemCountObserver(this, newFooter)
      viewModel.itemCount.observe(viewLifecycleOwner) { itemCountObserver(it) }
      val loadMoreStateObserver = LoadMoreStateObserver(this, loadingView, view)
      // Distinct values only, so the loading view reacts to changes. The adapter observer below
      // receives every emission.
      app.dialog4.LiveDataUtil.distinctUntilChanged(viewModel.loadMoreEnabled()).observe(viewLifecycleOwner) { loadMoreStateObserver(it) }
      val loadMoreAdapterObserver = LoadMoreAdapterObserver(adapter, this)
      viewModel.loadMoreEnabled().observe(viewLifecycleOwner) { loadMoreAdapterObserver(it) }
      val scrollPositionObserver = ScrollPositionObserver(scrollTargetView)
      viewModel.scrollHelper().scrollTarget.observe(viewLifecycleOwner) { scrollPositionObserver(it) }
      // A colour change repaints the background and rebinds every item with the new colours.
      viewModel.colorChanged().observe(viewLifecycleOwner) {
        view.setBackgroundColor(viewModel.colorConfig().backgroundColor())
        adapter.notifyDataSetChanged()
      }
      viewModel.hintShown.observe(viewLifecycleOwner) {
        if (it) {
          view.findViewById<TextView>(R.id.cg3).text = context?.resources?.getText(R.string.bf3)
        }
      }

      // The collection is cancelled when the view is destroyed, so a recreated view starts a fresh
      // collector.
      viewLifecycleOwner.lifecycleScope.launch {
        viewModel.refreshEvent.flow.collect {
          adapter.notifyDataSetChanged()
        }
      }

      viewModel.episodeManager().episodeChanged.observe(viewLifecycleOwner) {
        // Posted to the main handler, so it runs after the current dispatch finishes.
        handler.Handlers.main.post(com.applovin.impl.adview.s_2(this@BeldaVikReadFragment2, 13))
      }
    }


  }
  private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

   override fun onLongPress(e: MotionEvent) {
      super.onLongPress(e)
      viewModel.setLongPressed(true)
      // Stores hintKey as true once the reader has long-pressed.
      PrefsUtil.setBoolean(hintKey, true)

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {

      viewModel.setLongPressed(false)
      return true
    }

    override fun onDown(e: MotionEvent): Boolean {
      // Returning true on down lets the detector receive the events that follow, which long press
      // and tap detection need.
      return true
    }
  }
  /**
   * Created with the fragment, so it exists before onViewCreated adds child adapters to it.
   */
  val adapter = ConcatAdapter()

  companion object {
    /** Read by the merged observers before they act on this fragment; carries no state. */
    const val DEFAULT_VALUE = 0
    const val INITIAL_VALUE = 0
  }
}
