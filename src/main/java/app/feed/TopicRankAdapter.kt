/*
 * Reuses RankAdapter's rows for topic lists by creating TopicRankViewHolder, which
 * RankViewHolder.bind recognises so it can hide the rank badge and drop the cover's start margin.
 */
package app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.model.FeedListResponse
import app.home.suggestion2.SuggestionResponse
import app.paging2.GenericViewHolder
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class TopicRankAdapter : RankAdapter() {

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): GenericViewHolder<FeedListResponse.FeedItem> {
    val rankViewHolder = TopicRankViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a1w, parent, false))
    if (ScreenUtils.isSmallScreen()) {
      rankViewHolder.itemView.findViewById<View>(R.id.bze)?.layoutParams?.apply {
        height = ScreenUtils.dpToPx(IconSizeHolder.iconSize)
      }

    }
    return rankViewHolder
  }


  class TopicRankViewHolder(view: View) : RankAdapter.RankViewHolder(view) {

    /**
     * A click opens the item's clickUrl through SuggestionClicks.openSuggestion instead of the
     * detail page, using extraLabel when it is not null and the fixed label otherwise.
     */
    override fun openDetail(data: FeedListResponse.FeedItem) {
      SuggestionResponse.SuggestionClicks.openSuggestion(
        context, data.clickUrl, data.extraText, data.extraLabel ?: "首页话题专区", false,
        null, "首页话题专区"
      )

    }


  }

}
