/*
 * Adapts paged, mixed search results for a RecyclerView, where each item is an AllSearchModel
 * section block, a SearchResultItem, a ForumItem or a TopicFeedData. getItemViewType maps each
 * item to a code from 0 to 9, and onCreateViewHolder turns that code into a holder class. It sets
 * layout params according to AppUtils.isDoubleColumnTopic(). onBindViewHolder then chooses a
 * branch by holder class and casts getItem(position) back to the type that code implies. The
 * keyword is read at bind time for highlighting and navigation, so rows bound before it changes
 * keep the old keyword until they are bound again. The optional listener receives tab, divider and
 * "more" callbacks from the bound rows.
 */
package app.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.AppUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.click.ClickDispatcher
import app.clickhandler.ContentItemViewHolder
import app.clickhandler.MultiClickListener
import app.clickhandler.MultiClickListener2
import app.clickhandler.NoDataHolder
import app.clickhandler.PresetClickListener
import app.clickhandler.ReportHolder
import app.clickhandler.SearchHeaderHolder
import app.clickhandler.SearchListHolder
import app.clickhandler.SearchResultHolder
import app.clickhandler.SearchWorksHolder
import app.clickhandler.SectionHeaderHolder
import app.clickhandler.SimpleClickListener
import app.dialog4.highlightText
import app.history2.SearchResultNavigator
import app.dialog4.setDebouncedClickListener
import app.dialog4.setVisible
import app.discover.KeywordTopicItem
import app.discover.PostFeedItem
import app.discover.PostFeedPage
import androidx.paging.PagingDataAdapter
import app.util2.ResultState
import app.util2.ScreenUtils
import app.util2.StringUtils2
import com.toon.novel.ease.R
import app.feed.model.AllSearchHeaderModel
import app.feed.model.AllSearchModel
import app.feed.model.ForumPageResponse
import app.feed.model.SearchResultType
import app.fiction.model.SearchResponse
import mobi.renvitec.widget.function.topic.TopicFeedData

/**
 * Pages in items of type Any, so each view type must pair a holder class with exactly one item
 * class for the casts in onBindViewHolder to hold.
 */
class SearchResultAdapter : PagingDataAdapter<Any, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
  companion object {
    @JvmField
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
      override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
          oldItem is SearchResponse.SearchResultItem && newItem is SearchResponse.SearchResultItem -> oldItem.id == newItem.id
          oldItem is ForumPageResponse.ForumItem && newItem is ForumPageResponse.ForumItem -> oldItem.id == newItem.id
          oldItem is TopicFeedData && newItem is TopicFeedData -> oldItem.id == newItem.id
          else -> false
        }
      }

      // Compares ids only. A refreshed item that keeps its id but changes other fields counts as
      // unchanged and is not bound again.
      override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
          oldItem is SearchResponse.SearchResultItem && newItem is SearchResponse.SearchResultItem -> oldItem.id == newItem.id
          oldItem is ForumPageResponse.ForumItem && newItem is ForumPageResponse.ForumItem -> oldItem.id == newItem.id
          oldItem is TopicFeedData && newItem is TopicFeedData -> oldItem.id == newItem.id
          else -> false
        }
      }
    }
  }

  /**
   * Callbacks from bound rows back to the hosting screen. Each call goes through the nullable
   * listener, so nothing happens while it is unset.
   */
  interface SearchListener {
    fun onWorksTabSelected()
    fun onTopicTabSelected()
    fun setDividerVisible(visible: Boolean)
    fun onMoreClick()
  }

  /**
   * Holds the most recently created NoDataHolder. Each new holder of view type 4 replaces it.
   */
  var tabHolder: NoDataHolder? = null
  /**
   * Holds the most recently created ReportHolder, from view type 9 or any unknown type.
   */
  var footerHolder: ReportHolder? = null
  var keyword: String = ""
  /**
   * Maps an adapter position to the header model bound there, in insertion order. Entries are only
   * added or overwritten in onBindViewHolder, never removed here.
   */
  val clickedItems: MutableMap<Int, AllSearchHeaderModel> = LinkedHashMap()
  var listener: SearchListener? = null

  /**
   * For an AllSearchModel the checks run in a fixed order, so the first match wins. For example, a
   * model with headerModel null, lives empty and three works returns 2, while a model that has
   * both a header and works returns 0. A null item and unknown classes also fall back to 0.
   */
  override fun getItemViewType(position: Int): Int {
    when (val item = getItem(position)) {
      is AllSearchModel -> {
        when {
          item.headerModel != null -> return 0
          !item.lives.isNullOrEmpty() -> return 1
          !item.works.isNullOrEmpty() -> return 2
          !item.topics.isNullOrEmpty() -> return 3
          item.noDataHeaderModel != null -> return 4
          !TextUtils.isEmpty(item.noDataText) -> return 9
          else -> return 0
        }
      }
      is SearchResponse.SearchResultItem -> {
        // type 10 is shown with the live item layout
        if (item.type == 10) return 6
        // Every SearchResultItem type other than 10 uses the content item layout.
        return 5
      }
      is ForumPageResponse.ForumItem -> return 7
      is TopicFeedData -> return 8
      else -> return 0
    }
  }

  /**
   * View types 1 and 3 inflate the same layout but wrap it in different holder classes, so the
   * holder class alone tells the two bind branches apart.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      0 -> applyStaggeredLayout(SectionHeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.yb, parent, false)))
      1 -> applyStaggeredLayout(SearchHeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.yw, parent, false)))
      2 -> applyStaggeredLayout(SearchWorksHolder(LayoutInflater.from(parent.context).inflate(R.layout.a2i, parent, false)))
      3 -> applyStaggeredLayout(SearchListHolder(LayoutInflater.from(parent.context).inflate(R.layout.yw, parent, false)))
      4 -> {
        val holder = NoDataHolder(LayoutInflater.from(parent.context).inflate(R.layout.a2l, parent, false))
        applyStaggeredLayout(holder)
        // Created only here, so tabHolder is null until the first view of type 4 has been created.
        tabHolder = holder
        holder
      }
      5 -> {
        val holder = ContentItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ak4, parent, false))
        // In the single-column layout (no double-column topic flag), plain margin params are used and the row takes no full span.
        // Otherwise staggered-grid params with isFullSpan make the row cover every column. Both
        // branches apply 12dp top and bottom margins.
        val state = if (!AppUtils.isDoubleColumnTopic()) {
          holder.itemView.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
          ).apply {
            topMargin = ScreenUtils.dpToPxWithContext(parent.context, 12f)
            bottomMargin = ScreenUtils.dpToPxWithContext(parent.context, 12f)
          }
          // ResultState serves here as a two-way flag. DataState means the single-column params
          // are already set, and EmptyState means the staggered full-span params still have to be
          // applied below.
          ResultState.DataState(Unit)
        } else {
          ResultState.EmptyState
        }
        when (state) {
          is ResultState.EmptyState -> {
            holder.itemView.layoutParams = StaggeredGridLayoutManager.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
              isFullSpan = true
              topMargin = ScreenUtils.dpToPxWithContext(parent.context, 12f)
              bottomMargin = ScreenUtils.dpToPxWithContext(parent.context, 12f)
            }
          }
          is ResultState.DataState -> {}
        }
        holder
      }
      6 -> {
        val holder = SearchResultHolder(LayoutInflater.from(parent.context).inflate(R.layout.ak5, parent, false))
        // Uses the same single-column layout rule and the same 12dp margins as view type 5.
        val state = if (!AppUtils.isDoubleColumnTopic()) {
          holder.itemView.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
          ).apply {
            topMargin = ScreenUtils.dpToPxWithContext(parent.context, 12f)
            bottomMargin = ScreenUtils.dpToPxWithContext(parent.context, 12f)
          }
          ResultState.DataState(Unit)
        } else {
          ResultState.EmptyState
        }
        when (state) {
          is ResultState.EmptyState -> {
            holder.itemView.layoutParams = StaggeredGridLayoutManager.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
              isFullSpan = true
              topMargin = ScreenUtils.dpToPxWithContext(parent.context, 12f)
              bottomMargin = ScreenUtils.dpToPxWithContext(parent.context, 12f)
            }
          }
          is ResultState.DataState -> {}
        }
        holder
      }
      // The topic holder gets a reference back to this adapter through adapter3 before its layout
      // params are adjusted.
      7 -> KeywordTopicItem.TopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a0d, parent, false)).apply {
        adapter3 = this@SearchResultAdapter
        applyStaggeredLayout(this)
      }
      8 -> {
        // The PostFeedItem holder is used in the single-column layout and the PostFeedPage holder
        // otherwise. onBindViewHolder handles both classes.
        val state = if (!AppUtils.isDoubleColumnTopic()) {
          // The chosen holder travels inside DataState, so the when below can return it unchanged.
          // Only the double-column case builds a PostFeedPage holder.
          ResultState.DataState(
            PostFeedItem.PostViewHolder(
              this,
              LayoutInflater.from(parent.context).inflate(R.layout.a1d, parent, false)
            )
          )
        } else {
          ResultState.EmptyState
        }
        when (state) {
          is ResultState.EmptyState -> PostFeedPage.PostViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.kf, parent, false)
          ).apply {
            // The double-column post holder reports item events to this adapter.
            itemListener = this@SearchResultAdapter
          }
          is ResultState.DataState -> state.value
        }
      }
      // Both type 9 and any unexpected type produce a full-span ReportHolder, and each one
      // replaces footerHolder.
      9 -> {
        val holder = createFullSpanViewHolder(parent)
        footerHolder = holder
        holder
      }
      else -> {
        val holder = createFullSpanViewHolder(parent)
        footerHolder = holder
        holder
      }
    }
  }

  fun applyStaggeredLayout(holder: RecyclerView.ViewHolder): RecyclerView.ViewHolder {
    // Layout params are replaced only in the double-column layout; otherwise the inflated params are
    // kept. The same holder is returned so creation can be chained.
    if (AppUtils.isDoubleColumnTopic()) {
      // isFullSpan makes each of these section rows cover every column of the staggered grid
      // instead of a single column.
      holder.itemView.layoutParams =
        StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          .apply { isFullSpan = true }
    }
    return holder
  }

  /**
   * Each branch assumes the item at this position has the class its view type came from; a
   * mismatch would throw ClassCastException at the cast. Holders of view type 5 are
   * ContentItemViewHolder, and holders of view type 6 are SearchResultHolder.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when {
      holder is SectionHeaderHolder -> {
        val data = getItem(position) as AllSearchModel
        val headerModel = data.headerModel
        if (headerModel != null) {
          // Records the header shown at this position, overwriting any model stored there by an
          // earlier bind.
          clickedItems[position] = headerModel
          // The divider above a section header is hidden only for the header at position 0.
          holder.itemView.findViewById<View>(R.id.b62).visibility = if (position != 0) View.VISIBLE else View.GONE
          holder.titleView.text = headerModel.text
          holder.itemView.setDebouncedClickListener(MultiClickListener(holder, headerModel, 0))
          setVisible(
            headerModel.isShowMore,
            holder.moreView,
            holder.moreIconView
          )
          // A new listener is attached on each bind. It forwards only WORKS and TOPIC selections
          // and ignores every other search type.
          holder.listener = object: SectionHeaderHolder.OnSelectListener {
            override fun onSelect(searchType: SearchResultType) {
              when(searchType) {
                SearchResultType.WORKS -> listener?.onWorksTabSelected()
                SearchResultType.TOPIC -> listener?.onTopicTabSelected()
                else -> {}
              }
            }
          }
        }
      }
      holder is SearchHeaderHolder -> {
        val data = getItem(position) as AllSearchModel
        val lives = data.lives
        if (lives != null) {
          val recyclerView = holder.recyclerView
          // A new layout manager and LiveListAdapter are built on every bind, so the nested list
          // always starts from the current lives and keyword.
          recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
          recyclerView.adapter = LiveListAdapter(lives, keyword)
        }
      }
      holder is SearchWorksHolder -> {
        val data = getItem(position) as AllSearchModel
        val works = data.works
        if (works != null) {
          if (works.isNotEmpty()) {
            // A single work is shown in the large layout by wrapping the whole item view in a
            // ContentItemViewHolder. Two or more works go to the horizontal list.
            if (works.size == 1) {
              holder.worksLayout.visibility = View.VISIBLE
              holder.listLayout.visibility = View.GONE
              val itemHolder = ContentItemViewHolder(holder.itemView)
              itemHolder.bind(works[0], keyword)
              itemHolder.itemView.setDebouncedClickListener {
                SearchResultNavigator.openSearchResult(itemHolder.itemView.context, works[0], keyword)
              }
            } else {
              holder.worksLayout.visibility = View.GONE
              holder.listLayout.visibility = View.VISIBLE
              val container = holder.listHelper
              val itemsLayout = holder.listLayout
              // Rows are recycled, so without this clear the works from an earlier bind would pile
              // up in front of the new ones.
              itemsLayout.removeAllViews()
              // at most 10 works are shown, followed by a "more" entry
              for ((index, item) in works.withIndex()) {
                // With 12 works, indices 0 to 9 are inflated, then at index 10 the "more" entry is
                // added and the loop stops. With exactly 10 works the loop never reaches index 10,
                // so the check after the loop adds the entry instead.
                if (index >= 10) {
                  container.addLoadMoreView()
                  break
                }
                val view = LayoutInflater.from(itemsLayout.context).inflate(R.layout.a2j, itemsLayout, false)
                val itemHolder = LoadMoreFooter.BookViewHolder(view)
                itemsLayout.addView(itemHolder.itemView)
                val params = itemHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                // With 3 works the margins run 16/8, 0/8 and 0/16 (start/end, in dp). With 10 or
                // more works the last shown row keeps 8dp at the end, because the "more" entry
                // follows it.
                if (index == 0) {
                  params.marginStart = ScreenUtils.dpToPxWithContext(itemHolder.itemView.context, 16f)
                  params.marginEnd = ScreenUtils.dpToPxWithContext(itemHolder.itemView.context, 8f)
                } else if (index == works.size - 1 && works.size < 10) {
                  params.marginStart = 0
                  params.marginEnd = ScreenUtils.dpToPxWithContext(itemHolder.itemView.context, 16f)
                } else {
                  params.marginStart = 0
                  params.marginEnd = ScreenUtils.dpToPxWithContext(itemHolder.itemView.context, 8f)
                }
                // The listener receives the whole works list and the index, not just the single
                // item.
                itemHolder.itemView.setDebouncedClickListener(SearchResultClickListener(itemHolder, works, index, keyword))
                itemHolder.cover.setImageURI(item.imageUrl)
                itemHolder.title.highlightText(item.title, keyword)
                itemHolder.popularity.text = StringUtils2.formatCompactCount(item.watchCount)
              }
              // Covers the exact-10 case that the loop above leaves without a "more" entry.
              if (works.size == 10) {
                container.addLoadMoreView()
              }
            }
          }
          // Attached even when works is empty, as long as the list is not null.
          holder.listener = object: SearchWorksHolder.OnWorksClickListener {
            override fun onWorksClick() {
              listener?.onWorksTabSelected()
            }
          }
          // The divider is hidden only for a single work. An empty or multi-item list shows it.
          if (works.size == 1) {
            listener?.setDividerVisible(false)
          } else {
            listener?.setDividerVisible(true)
          }
        }
      }
      holder is SearchListHolder -> {
        val data = getItem(position) as AllSearchModel
        val topics = data.topics
        if (topics != null) {
          val recyclerView = holder.recyclerView
          recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
          recyclerView.adapter = TopicListAdapter(topics, keyword)
        }
      }
      holder is NoDataHolder -> {
        val data = getItem(position) as AllSearchModel
        val noDataHeaderModel = data.noDataHeaderModel
        if (noDataHeaderModel != null) {
          holder.noDataView.text = noDataHeaderModel.text
          // Action listeners are attached only when the buttons are shown. Hidden buttons keep
          // whatever listener they already had.
          // With "also like" works shown below, the genres and report buttons are hidden.
          if (noDataHeaderModel.isShowAlsoLike) {
            holder.genresView.visibility = View.GONE
            holder.reportView.visibility = View.GONE
          } else {
            holder.genresView.setDebouncedClickListener(SimpleClickListener.ZERO)
            holder.reportView.setDebouncedClickListener(ClickDispatcher(holder, 1))
            holder.genresView.visibility = View.VISIBLE
            holder.reportView.visibility = View.VISIBLE
          }
          // The listener is replaced on each bind, and going to genres is reported to the host as
          // a "more" click.
          holder.listener = object: NoDataHolder.OnNoDataListener {
            override fun onGoToGenres() {
              listener?.onMoreClick()
            }
          }
          // A no-data block always hides the host divider once it is bound.
          listener?.setDividerVisible(false)
        }
      }
      holder is ContentItemViewHolder -> {
        val data = getItem(position) as SearchResponse.SearchResultItem
        holder.bind(data, keyword)
        // The click listener also receives this adapter and index 0.
        holder.itemView.setDebouncedClickListener(ContentClickListener(holder, data, this, 0))
        listener?.setDividerVisible(false)
      }
      holder is SearchResultHolder -> {
        val data = getItem(position) as SearchResponse.SearchResultItem
        holder.bind(data, keyword)
        holder.itemView.setDebouncedClickListener {
          SearchResultNavigator.openSearchResult(holder.itemView.context, data, keyword)
        }
      }
      holder is KeywordTopicItem.TopicViewHolder -> {
        val data = getItem(position) as ForumPageResponse.ForumItem
        // The topic holder keeps its adapter position and the current keyword before bindData
        // runs.
        holder.position2 = position
        holder.keyWord = keyword
        holder.bindData(data)
        // Uses the fully qualified SharedClickListener with argument 1, rather than a listener
        // imported into this file.
        holder.itemView.setDebouncedClickListener(com.luck.picture.lib.camera.view.SharedClickListener(data, 1))
      }
      holder is PostFeedPage.PostViewHolder -> {
        val data = getItem(position) as TopicFeedData
        holder.keyword = keyword
        holder.bind(data, position)
        holder.itemView.setDebouncedClickListener(TopicFeedClickListener(holder, data, position))
      }
      holder is PostFeedItem.PostViewHolder -> {
        val data = getItem(position) as TopicFeedData
        holder.keyword = keyword
        holder.bind(data, position)
        // The fully qualified app.adapters.MultiClickListener is a different class from the
        // imported app.clickhandler.MultiClickListener used for section headers.
        holder.itemView.setDebouncedClickListener(app.adapters.MultiClickListener(holder, data, position))
      }
      // Only a model whose noDataText is non-empty rebinds this row. Otherwise the recycled views
      // keep whatever text, visibility and listeners an earlier bind gave them.
      holder is ReportHolder -> {
        val data = getItem(position) as AllSearchModel
        data.noDataText?.takeIf { it.isNotEmpty() }?.let { noDataText ->
          holder.itemView.findViewById<View>(R.id.b8c).visibility = View.VISIBLE
          holder.itemView.findViewById<TextView>(R.id.cy6).text = noDataText
          holder.itemView.findViewById<View>(R.id.cuq).setOnClickListener(PresetClickListener.ZERO)
          // Resets the report button's text and re-enables it each time the row is bound with
          // no-data text.
          holder.reportView.text = holder.reportView.context.getString(R.string.b7h)
          holder.reportView.isEnabled = true
          // The report button's click listener is set on each bind, and a report is passed on to
          // the host as a "more" click.
          holder.reportView.setOnClickListener(MultiClickListener2(holder, 0))
          holder.listener = object: ReportHolder.OnReportListener {
            override fun onReport() {
              listener?.onMoreClick()
            }
          }
          listener?.setDividerVisible(false)
        }
      }
    }
  }

  /**
   * The row always spans every column, whatever the column layout. Its height is MATCH_PARENT,
   * unlike the WRAP_CONTENT rows.
   */
  fun createFullSpanViewHolder(parent: ViewGroup): ReportHolder {
    // The caller stores each holder made here in footerHolder.
    return ReportHolder(LayoutInflater.from(parent.context).inflate(R.layout.a9s, parent, false)).apply {
      itemView.layoutParams =
        StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
          isFullSpan = true
        }
    }
  }
}
