/*
 * Shows an episode of a dialog novel as a scrolling list and moves it forward on user input. The
 * view model comes from the hosting reader activity, and its LiveData drives the screen. Each
 * episode emission makes submitItems rebuild the rows of typeRegistry in a fixed order. The
 * ConcatAdapter set on the RecyclerView holds a spacer and the episode's message adapter. A tap
 * asks the view model to show one more message. When scrolling stops, the fragment reports reading
 * progress and, at the bottom of an unlocked episode, asks for the next one.
 */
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
import recycler.types.registerDelegate
import androidx.lifecycle.distinctUntilChanged
import mobi.renvitec.module.base.layoutmanager.SafeLinearLayoutManager
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity

class BeldaVikReadFragment2 : app.comment.BaseFragment() {
  lateinit var recyclerView: RecyclerView
  private var lastPosition = 0
  /**
   * Taken from the hosting activity's readerManager on first use, so it must not be read before
   * the fragment is attached to a BeldaVikReaderActivity; requireActivity throws otherwise.
   */
  val viewModel: BeldaVikReadViewModel by lazy {
    (requireActivity() as BeldaVikReaderActivity).readerManager
  }
  /**
   * Preference key that every long press sets to true.
   */
  val hintKey = "beldaVikNotShowHint"

  /**
   * Read once when the fragment is constructed; 11 is used when the config has no value for this
   * key.
   */
  val adInsertPosition = ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "ad_setting.inside_dialog_novel_after", 11)
  /** 1 once the one inside ad of the current list has been inserted, else 0. */
  var insertedAdCount = 0
  /** The wrapper holding the footer rows while they are shown; null while the spacer is shown. */
  var footerConcatAdapter: ConcatAdapter? = null
  /**
   * Built on first use, and maps each item class to the binder or holder factory that draws it;
   * nearly every binder shares viewModel.statsRecord as its theme config, so rows follow the
   * reader's current look.
   */
  val typeRegistry: recycler.types.TypesAdapter by lazy {
    val config = viewModel.statsRecord
    recycler.types.TypesAdapter().apply {
      registerType(model.content.ContentInfo::class.java, app.cartoon.viewbinder.AuthorDelegate(config))

      registerType(app.fiction.model.BaseEpisode::class.java, app.cartoon.viewbinder.FavoriteDelegate(viewModel, config))

      recycler.types.AdapterRegistrar.register(this, app.adapter.DefaultItemLayoutConfig::class.java, app.adapter.ItemDelegate())

      recycler.types.AdapterRegistrar.register(this, app.cartoon.viewbinder.BottomTriggerGap::class.java, app.cartoon.viewbinder.TriggerGapBinder(viewModel))
      registerType(app.cartoon.viewbinder.BannerAdAndCommentModel::class.java,
        app.cartoon.viewbinder.BannerCommentViewBinder(config, viewModel))

      registerType(app.fiction.model.SearchResponse::class.java,
        ads5.RecommendSectionController(viewModel.contentId, 4, suggestionConfig = config))

      registerType(app.social2.TopicFeedResponse::class.java, app.comment.ui.PostsViewHolderFactory(config, viewModel.contentId))

      // Like viewModel, this needs the host to be a BeldaVikReaderActivity.
      registerDelegate(app.comments.adapter.ContentEndItem::class.java, app.comments.adapter.ContentEndBinder((requireActivity() as BeldaVikReaderActivity), viewModel.theme))

      // These factories keep the fragment and read its viewModel only when a holder is created.
      app.common.CommonUtils.registerCreator(this, app.comment.ui.ReaderPlaceholder::class.java,
        ViewHolderFactoryOne(this@BeldaVikReadFragment2, config))
      app.common.CommonUtils.registerCreator(this, app.comment.ui.ReadScoreData::class.java,
        ViewHolderFactoryTwo(this@BeldaVikReadFragment2))

      // Draws the push status row that submitItems adds when the episode has no next one.
      app.common.CommonUtils.registerCreator(this, app.social2.PushStatusResponse.PushStatus::class.java) {
        app.comment.ui.PushButtonViewHolder(it, viewModel, config)
      }

      app.common.CommonUtils.registerCreator(this, app.comment.ui.InsertPicData::class.java, app.fiction.content.PlainViewFactory)

      registerType(app.social2.EpisodeSectionTitle::class.java, app.adapter.SimpleItemBinder(R.layout.z0, ThemeTextColorBinder(config)))

      recycler.types.AdapterRegistrar.register(this, ad.debug.BannerAdItem::class.java,
        ad.debug.BannerAdAdapter(viewModel, config))

      recycler.types.AdapterRegistrar.register(this, app.feed.holders.FooterItem::class.java,
        app.feed.holders.FooterItemBinder(viewModel, config))
      app.common.CommonUtils.registerCreator(this, app.reader.AchievementData::class.java,
        app.fiction.content.ListPanelFactory)
    }
  }

  /** The messages of the current episode; set in onViewCreated. */
  private var contentAdapter: app.comments.adapter.ReaderCommentAdapter? = null

  /**
   * A new episode empties the message list and the ad count, so its shown messages are appended
   * afresh.
   */
  fun onContentChanged() {
    insertedAdCount = 0
    contentAdapter?.clear()
  }

  val spacer by lazy { app.adapter.SpaceAdapter(260) }

  /**
   * Rebuilds every row from the current episode state and replaces the registry's list in one
   * call. Order: summary, achievement, extra picture with its gap, the episode, tips card or score
   * prompt, push status, posts, ad with comments, trigger gap, end item, footer.
   */
  fun submitItems() {
    // With no state or no episode yet, the rows already shown are kept.
    val contentState = viewModel.getRepository().currentEpisodeLiveData.value ?: return
    val data = (contentState.episode as app.comic.model.ContentDetail?) ?: return

    // Hidden content clears the list rather than leaving the previous episode's rows.
    if (data.shouldHideContent()) {
      typeRegistry.resetItems2(emptyList())
      return
    }

    val list = mutableListOf<Any>()

    // The summary row is added when the author has words, or otherwise when there are ad contents;
    // e.g. an author with empty words but non-empty ads takes the second branch, while no words
    // and no ads add nothing.
    viewModel.getOpenEpisodesInfo()?.let { novel ->
      if (novel.author != null && !data.authorsWords.isNullOrEmpty()) {
        list.add(detail.mapper.ContentDetailMapper.mapContentDetail(novel, data.authorsWords, data.advertiseContents))
      } else if (!data.advertiseContents.isNullOrEmpty()) {
        list.add(detail.mapper.ContentDetailMapper.mapContentDetail(novel, data.authorsWords, data.advertiseContents))
      }

      // The achievement row appears only on the episode the milestone names.
      novel.popularMileStone?.takeIf { it.episodeId == data.episodeId }?.let {
        list.add(app.reader.AchievementData(
          novel.imageUrl,
          novel.blurredImageUrl,
          novel.title,
          it.value,
          it.message
        ))
      }
    }

    data.extend?.let { extend ->
      val extendItem = app.comment.ui.InsertPicData(data.contentId, data.episodeId, extend)
      // A gap of 20 goes just before the extra picture row.
      list.add(app.adapter.DefaultItemLayoutConfig(20))
      list.add(extendItem)
    }

    list.add(data)

    // These two are exclusive. Locked, unsubscribed readers at a weight above 20 get the tips card;
    // otherwise ReadingLimits decides whether the score prompt is shown.
    if (data.isPaid() && data.episodeWeight > 20 && !viewModel.isSubscribed) {
      list.add(app.comment.ui.ReaderPlaceholder())
    } else if (app.topic.ReadingLimits.shouldShowPrompt(!data.isPaid(), viewModel.isSubscribed, data.episodeWeight)) {
      list.add(app.comment.ui.ReadScoreData(data.episodeWeight))
    }

    // The push-more row appears only on an episode with no next one.
    if (data.nextEpisode == null) {
      // Added only when both the response and its data are present.
      contentState.pushStatusResponse?.data?.let { list.add(it) }
    }

    // The reader posts are only shown while the "DEFAULT" condition of the post-show config holds
    val featureSwitch = app.fiction.reader.AppUtils.getScopeFor(app.featureconfig.ReaderPostShowConfig::class.java)
    // The elsePending flags set below are written to this frame through peek.
    featureSwitch.frames.push(condition.ScopeFrame())
    // In state 1, the posts are skipped and the frame is left unchanged. The pop below still runs
    // on every path.
    if (featureSwitch.state != 1) {
      val condition = featureSwitch.conditions["DEFAULT"]
      // A missing condition, a missing predicate or a false result all lead to elsePending being
      // true and no posts.
      if (condition?.predicate?.invoke() == true) {
        featureSwitch.frames.peek().elsePending = false
        val contributions = contentState.topicFeedResponse
        // A response with null or empty data adds no row.
        if (contributions != null && !contributions.data.isNullOrEmpty()) {
          list.add(contributions)
        }
      } else {
        featureSwitch.frames.peek().elsePending = true
      }
    }
    featureSwitch.frames.pop()

    // Without showAd or ad support for this position, the model is null, and the combined row
    // still carries the comments.
    val rewardModel = if (data.showAd && ads3.AdService.instance().isSupported(ads3.AdPosition.READER_DIALOG_NOVEL_INSIDE)) {
      val newsId = data.toSummary()
      ad.debug.ReaderBannerModel(ads3.AdPosition.READER_DIALOG_NOVEL_INSIDE, newsId)
    } else null

    // A missing comment result is replaced by an empty page, so the bottom item always has data.
    val registration = contentState.commentResult ?: app.comment3.CommentThreadPage()
    val punchCardViewModel = app.cartoon.viewbinder.CommentBinderModel(registration, data)
    list.add(app.cartoon.viewbinder.BannerAdAndCommentModel(rewardModel, punchCardViewModel))

    // Carries the episode id for TriggerGapBinder, which was registered with the view model.
    list.add(app.cartoon.viewbinder.BottomTriggerGap(data.episodeId))

    list.add(app.comments.adapter.ContentEndItem(data))

    list.add(app.feed.holders.FooterItem())

    // The footer row stays last, after the end item.
    typeRegistry.resetItems2(list)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.tw, container, false)
  }
  /**
   * Binds the list, the scroll and touch handling, and every view model observer to this view. The
   * lint checks are suppressed because the touch listener never calls performClick and several
   * observers rebind all rows.
   */
  @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Initialize views
    recyclerView = view.findViewById(R.id.bsh)
    requireContext().let { context ->
      val newFooter = app.comments.adapter.ReaderCommentAdapter(context, viewModel.theme, viewModel)
      // The field adapter outlives the view. When a message adapter from an earlier view exists,
      // the first child (the spacer added below) and that old adapter are removed, so they don't
      // pile up.
      contentAdapter?.let { old ->
        adapter.removeAdapter(adapter.adapters.first())
        adapter.removeAdapter(old)
      }
      contentAdapter = newFooter

      // Initialize RecyclerView
      adapter.addAdapter(app.adapter.SpaceAdapter(80))
      adapter.addAdapter(newFooter)
      recyclerView.layoutManager = SafeLinearLayoutManager(requireContext())
      recyclerView.adapter = adapter
      app.dialog4.RecyclerViewUtils.disableItemAnimator(recyclerView)
      recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        // The direction of the last onScrolled delta, read when the list comes to rest.
        var scrollingDown = false
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = this@BeldaVikReadFragment2.recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
              val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
              // -1 means no row is visible, so no progress is sent.
              if (firstItemPosition >= 0) {
                // Example: first visible position 4 with a count of 3 gives actual 5, which is
                // capped to 3. Position 0 gives 1. A missing count is treated as 1.
                val count = viewModel.showCount.value ?: 1
                val actual = firstItemPosition + 1
                val value = if (actual > count) count else actual
                viewModel.onProgressChanged(app.reader.ReadProgress(value, count, viewModel.currentEpisodeId),
                  true)
              }
            }
            // At the bottom, the next episode loads only if episodes are not already loading and
            // every message of this one is shown.
            if (!recyclerView.canScrollVertically(1)) {
              // Both flags must be exactly true or false as shown; a null loading value counts as
              // not loading, and a null unlock value blocks the load.
              if (viewModel.getRepository().loadingData.value != true && viewModel.isUnLocked.value == true) {
                viewModel.gotoNext()
              }
            }
            // True when the last delta was upward or zero, false after a downward scroll.
            viewModel.updateImmersiveState(!scrollingDown)
          }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          super.onScrolled(recyclerView, dx, dy)
          scrollingDown = dy > 0
        }
      })

      // gestureListener is a field set at construction, so it is ready before any view is created.
      val gestureDetector = GestureDetector(requireContext(), gestureListener)
      // The detector only watches the events; returning false leaves scrolling to the list.
      recyclerView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event); false }

      val loadingView = view.findViewById<View>(R.id.cg5)
      val scrollTargetView = view.findViewById<RecyclerView>(R.id.bsh)

      // Listen to LiveData
      val contentDataObserver = ContentStateListener(newFooter, this)
      // A failed load makes the episode null; the listener takes a loaded one.
      viewModel.getEpisodeLive().observe(viewLifecycleOwner) { if (it != null) contentDataObserver(it) }
      val itemCountObserver = ScrollToPositionHandler(this, newFooter)
      viewModel.showCount.observe(viewLifecycleOwner) { itemCountObserver(it) }
      val loadMoreStateObserver = TapViewVisibilityHandler(this, loadingView, view)
      // isUnLocked feeds two observers. The loading-view one runs only when the value changes. The
      // adapter one runs on every emission, repeats included.
      viewModel.isUnLocked.distinctUntilChanged().observe(viewLifecycleOwner) { loadMoreStateObserver(it) }
      val loadMoreAdapterObserver = DecorationToggleObserver(adapter, this)
      viewModel.isUnLocked.observe(viewLifecycleOwner) { loadMoreAdapterObserver(it) }
      val scrollPositionObserver = ScrollPositionObserver(scrollTargetView)
      viewModel.scrollHelper().scrollTarget.observe(viewLifecycleOwner) { scrollPositionObserver(it) }
      // Any savedIndex emission repaints the background from the current theme and rebinds every
      // row.
      viewModel.savedIndex.observe(viewLifecycleOwner) {
        view.setBackgroundColor(viewModel.theme.getBackgroundColor())
        adapter.notifyDataSetChanged()
      }
      viewModel.isShowDialog.observe(viewLifecycleOwner) {
        // Only true sets the text; false leaves what was shown.
        if (it) {
          view.findViewById<TextView>(R.id.cg3).text = context?.resources?.getText(R.string.bf3)
        }
      }

      // Collection stops when the view's lifecycle ends, so a destroyed view is never notified.
      viewLifecycleOwner.lifecycleScope.launch {
        viewModel.refreshEvent.flow.collect {
          adapter.notifyDataSetChanged()
        }
      }

      viewModel.getEpisodeLive().observe(viewLifecycleOwner) {
        // Posting queues submitItems behind the current dispatch, so it runs after the other
        // observers of the same episode emission.
        handler.MainThread.mainHandler.post { submitItems() }
      }
    }


  }
  private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

   // Every long press marks the reader as long-pressed and stores the hint key as true.
   override fun onLongPress(e: MotionEvent) {
      super.onLongPress(e)
      viewModel.setLongPressed(true)
      PrefsUtil.setBoolean(hintKey, true)

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {

      // A tap ends the long-press state before asking for the next message.
      viewModel.setLongPressed(false)
      // A tap shows the episode's next message.
      viewModel.increaseShowCount(false)
      return true
    }

    override fun onDown(e: MotionEvent): Boolean {
      return true
    }
  }
  /**
   * Created with the fragment and kept across view recreation; onViewCreated fills it.
   */
  val adapter = ConcatAdapter()

  companion object {
    /** Read by the merged observers before they act on this fragment; carries no state. */
    const val DEFAULT_VALUE = 0
    const val INITIAL_VALUE = 0
  }
}
