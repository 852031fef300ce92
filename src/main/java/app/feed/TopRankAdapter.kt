/*
 * Shows suggestion items as a ranked list in the same row layout RankAdapter uses.
 * onCreateViewHolder inflates each TopRankViewHolder and, on small screens, sets the cover
 * wrapper's height from IconSizeHolder.iconSize. onBindViewHolder runs the base bind and then the
 * holder's bind with the item at that position. The holder's bind fills the rank badge, up to two
 * tags, the cover, title and subtitle, then writes a detail link into the item's clickUrl before
 * handing the item to ClickDispatcher as the row's click handler.
 */
package app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dialog4.setDebouncedClickListener
import app.dialog4.setHtmlText
import app.home.suggestion2.SuggestionResponse
import app.nav.UrlBuilder
import app.paging2.BaseListAdapter3
import app.paging2.GenericViewHolder
import app.click3.ClickDispatcher
import app.util2.ResultState
import app.util2.ScreenUtils
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.ThemeTextView

class TopRankAdapter :
  BaseListAdapter3<SuggestionResponse.SuggestionItem,GenericViewHolder<SuggestionResponse.SuggestionItem>>() {
  class TopRankViewHolder(view: View) : GenericViewHolder<SuggestionResponse.SuggestionItem>(view) {
    val rankIcon: ImageView = view.findViewById(R.id.avj)
    val rankText: TextView = view.findViewById(R.id.cn4)
    val coverView: SimpleDraweeView = view.findViewById(R.id.bzd)
    val titleView: TextView = view.findViewById(R.id.cpc)
    val recommendView: TextView = view.findViewById(R.id.cnb)

    val firstTagView: ThemeTextView = view.findViewById(R.id.an8)
    val tagView: ThemeTextView = view.findViewById(R.id.an7)
    override fun bind(data: SuggestionResponse.SuggestionItem, position: Int) {
      // Positions after the top three show their number as text, the top three an icon
      val state = when {
        position > 2 -> {
          rankIcon.setVisibility(View.GONE)
          rankText.text = (position + 1).toString()
          rankText.setVisibility(View.VISIBLE)
          ResultState.DataState(Unit)
        }
        else -> ResultState.EmptyState
      }
      // The text badge was already set in the first branch, so DataState needs no more work here;
      // EmptyState covers positions 0 to 2. For example, position 4 shows the text 5 and hides the
      // icon.
      when (state) {
        is ResultState.DataState -> {
        }
        is ResultState.EmptyState -> {
          // Position 0 keeps this default drawable, and positions 1 and 2 replace it.
          var resId = R.drawable.acc
          when (position) {
            1 -> resId = R.drawable.acd
            2 -> resId = R.drawable.ace
          }
          rankIcon.setImageResource(resId)
          rankIcon.setVisibility(View.VISIBLE)
          rankText.setVisibility(View.GONE)
        }
      }

      // Only the first two iconTitles are shown, the first in firstTagView and the second in
      // tagView. A missing entry hides its view, so a recycled row drops a tag left from an
      // earlier item, and both style values are set in each branch for the same reason.
      data.iconTitles.getOrNull(0)?.let { iconTitle ->
        firstTagView.setHtmlText(listOf(iconTitle.iconFont, iconTitle.title).joinToString(" "))
        firstTagView.setVisibility(View.VISIBLE)
        if (iconTitle.shouldHighlight) {
          firstTagView.backgroundStyle = 4
          firstTagView.textColorStyle = 8
        } else {
          firstTagView.backgroundStyle = 5
          firstTagView.textColorStyle = 2
        }
      } ?: run {
        firstTagView.setVisibility(View.GONE)
      }
      data.iconTitles.getOrNull(1)?.let { iconTitle ->
        tagView.setHtmlText(listOf(iconTitle.iconFont, iconTitle.title).joinToString(" "))
        tagView.setVisibility(View.VISIBLE)
        if (iconTitle.shouldHighlight) {
          tagView.backgroundStyle = 4
          tagView.textColorStyle = 8
        } else {
          tagView.backgroundStyle = 5
          tagView.textColorStyle = 2
        }
      } ?: run {
        tagView.setVisibility(View.GONE)
      }

      coverView.setImageURI(data.imageUrl)
      titleView.text = data.title
      if (StringUtils2.isNotEmpty(data.subtitle)) {
        recommendView.text = data.subtitle
        recommendView.setVisibility(View.VISIBLE)
      } else {
        recommendView.setVisibility(View.GONE)
      }

      val b = UrlBuilder(context).apply {
        setHostFromResource(R.string.bhn)
        setPath("/detail/${data.contentId}")
        putString("REFERRER_PAGE_SOURCE_DETAIL", "首页排行榜")
      }
      // The link is written into the item itself on every bind, built from contentId, so it is
      // already on the item when the item is given to ClickDispatcher on the next line.
      data.clickUrl = b.build()
      itemView.setDebouncedClickListener(ClickDispatcher(data, 21))
    }

    companion object {
      const val DEFAULT_VALUE = 0
    }
  }

  override fun onBindViewHolder(
    holder: GenericViewHolder<SuggestionResponse.SuggestionItem>,
    position: Int
  ) {
    // The base adapter's bind runs before the holder's own bind.
    super.onBindViewHolder(holder, position)
    holder.bind(dataList[position], position)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup, viewType: Int
  ): GenericViewHolder<SuggestionResponse.SuggestionItem> {
    val holder = TopRankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a1w, parent, false))
    if (ScreenUtils.isSmallScreen()) {
      holder.itemView.findViewById<View>(R.id.bze)?.layoutParams?.apply {
        height = ScreenUtils.dpToPx(IconSizeHolder.iconSize)
      }
    }

    return holder
  }

}
