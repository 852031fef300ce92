package app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dialog4.setDebouncedClickListener
import app.feed.model.FeedListResponse
import app.home.suggestion2.SuggestionResponse
import app.home2.IconTagBinder
import app.nav.UrlBuilder
import app.paging2.BaseListAdapter3
import app.paging2.GenericViewHolder
import app.util2.ResultState
import app.util2.ScreenUtils
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.common.event.CommonSuggestionEventLogger
import mobi.renvitec.widget.textview.ThemeTextView

/**
 * Binds feed items into rank rows. Subclasses reuse this layout and binding and change only the
 * holder type and what a click opens.
 */
open class RankAdapter
  : BaseListAdapter3<FeedListResponse.FeedItem, GenericViewHolder<FeedListResponse.FeedItem>>() {

  var source = ""

  override fun onBindViewHolder(
    holder: GenericViewHolder<FeedListResponse.FeedItem>,
    position: Int
  ) {
    super.onBindViewHolder(holder, position)
    (holder as RankViewHolder).source = source
    holder.bind(dataList[position], position)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): GenericViewHolder<FeedListResponse.FeedItem> {
    val rankViewHolder = RankViewHolder(
      LayoutInflater.from(parent.context).inflate(
        R.layout.a1w,
        parent,
        false
      )
    )
    // On small screens the cover wrapper height is set to the shared icon size, converted from dp
    // to px.
    if (ScreenUtils.isSmallScreen()) {
      rankViewHolder.itemView.findViewById<View>(R.id.bze)?.layoutParams?.apply {
        height = ScreenUtils.dpToPx(IconSizeHolder.iconSize)
      }

    }


    return rankViewHolder
  }


  open class RankViewHolder(view: View) :
    GenericViewHolder<FeedListResponse.FeedItem>(view) {

    val rankIcon: ImageView = view.findViewById(R.id.avj)
    val rankText: TextView = view.findViewById(R.id.cn4)
    val coverView: SimpleDraweeView = view.findViewById(R.id.bzd)
    val titleView: TextView = view.findViewById(R.id.cpc)
    val recommendView: TextView = view.findViewById(R.id.cnb)
    val coverWrapper: View = view.findViewById(R.id.bze)

    val firstTagView: ThemeTextView = view.findViewById(R.id.an8)
    val tagView: ThemeTextView = view.findViewById(R.id.an7)
    var source: String = ""


    override fun bind(data: FeedListResponse.FeedItem, position: Int) {
      // The topic layout is chosen by this type check, not by an override. Only
      // TopicRankViewHolder skips the badge.
      if (this is TopicRankAdapter.TopicRankViewHolder) {
        // Topic ranks show no rank badge and let the cover start at the edge
        rankIcon.setVisibility(View.GONE)
        rankText.setVisibility(View.GONE)
        (coverWrapper.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 0
      } else {
        // Positions after the top three show their number as text, the top three an icon
        val state = when {
          // Position is zero-based, so position 3 shows "4".
          position > 2 -> {
            rankIcon.setVisibility(View.GONE)
            rankText.text = (position + 1).toString()
            rankText.setVisibility(View.VISIBLE)
            ResultState.DataState(Unit)
          }
          else -> ResultState.EmptyState
        }
        // DataState needs nothing here because its views were already set in the first when.
        when (state) {
          is ResultState.DataState -> {
          }
          is ResultState.EmptyState -> {
            // The else branch is never reached, since only positions 0 to 2 yield EmptyState.
            // The top three get the feed's rank icons, as TopRankAdapter's rows on the same home
            // rank tabs do (a reading: the switch that chose between these and the general rank
            // icons is not in the tree).
            val resId = when (position) {
              0 -> R.drawable.acc
              1 -> R.drawable.acd
              2 -> R.drawable.ace
              else -> R.drawable.acc
            }
            rankIcon.setImageResource(resId)
            rankIcon.setVisibility(View.VISIBLE)
            rankText.setVisibility(View.GONE)
          }
        }
      }


      // The score becomes an extra tag placed after any existing tags, on a copy, so a rebind does
      // not add it again to the data item.
      var tags = data.extraTags ?: mutableListOf()
      if (!data.scoreStr.isNullOrEmpty()) {
        tags = tags.plus(SuggestionResponse.IconTitle().apply {
          this.iconFont = data.iconFont
          this.title = data.scoreStr
        })
      }
      IconTagBinder.bindTags(tags, firstTagView, tagView)
      coverView.setImageURI(data.imageUrl)
      titleView.text = data.title
      if (StringUtils2.isNotEmpty(data.desc)) {
        recommendView.text = data.desc
        recommendView.setVisibility(View.VISIBLE)
      } else {
        recommendView.setVisibility(View.GONE)
      }

      // A show event is logged on every bind, so a row that scrolls back into view logs again.
      val logFields = CommonSuggestionEventLogger.LogFields(
        null,
        source,
        "",
        data.track_Id,
      )
      CommonSuggestionEventLogger.logShow(logFields)
      // This replaces the listener left by whichever item the recycled holder showed before.
      itemView.setDebouncedClickListener {
        openDetail(data)
      }
    }

    open fun openDetail(data: FeedListResponse.FeedItem) {
      val b = UrlBuilder(context).apply {
        setHostFromResource(R.string.bhn)
        setPath("/detail/${data.id}")
        putString("REFERRER_PAGE_SOURCE_DETAIL", "首页排行榜")
      }
      b.open(context)
    }


    companion object {
      const val DEFAULT_VALUE = 0
    }
  }
}
