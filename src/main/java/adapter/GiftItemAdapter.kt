/*
 * Creates and binds home suggestion rows for the multitype library. Each binder instance is fixed
 * to one integer view type at construction, and every holder it creates is the one mapped to that
 * type. onCreateViewHolder picks the holder by type and can wrap it in NestedItemViewHolder.
 * onBindViewHolder hands each SuggestionItem to the holder's own bind, so all drawing for a type
 * lives in its holder. The companion lists the view types the binder is meant to be registered
 * for.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.contribution5.FrameHallViewHolder
import app.home.suggestion.BannerHolder
import app.home.suggestion.BannerSuggestionViewHolder
import app.home.suggestion.AuthorAreaHolder
import app.home.suggestion.GenreGridViewHolder
import app.home.suggestion.LatestUpdateHolder
import app.home.suggestion.LatestUpdateViewHolder
import app.home.suggestion.ImageCardViewHolder
import app.home.suggestion.ListDetailHolder
import app.home.suggestion.ListScrollHolder
import app.home.suggestion.NestedItemViewHolder
import app.home.suggestion.NoticeHolder
import app.home.suggestion.RankBadgeHolder
import app.home.suggestion.RankedItemHolder
import app.home.suggestion.ScrollItemViewHolder
import app.home.suggestion.ScrollListViewHolder
import app.home.suggestion.ScrollTypedViewHolder
import app.home.suggestion.SlideDetailHolder
import app.home.suggestion.SpaceHolder
import app.home.suggestion.SpacerViewHolder
import app.home.suggestion.SubItemsViewHolder
import app.home.suggestion.SuggestionCardViewHolder
import app.home.suggestion.SuggestionHistoryViewHolder
import app.home.suggestion.SuggestionHolder
import app.home.suggestion.SuggestionListViewHolder
import app.home.suggestion.TabModelFeed
import app.home.suggestion.TabbedSuggestionFeed
import app.home.suggestion.TopicListViewHolder
import app.home.suggestion.TopicRecommendVerticalHolder
import app.home.suggestion.HomeScrollViewHolder
import app.home.suggestion.ZoomScrollerHolder
import home.SuggestionItem
import com.drakeet.multitype.ItemViewBinder

/**
 * viewType selects the holder in onCreateViewHolder. wrapped wraps the result in
 * NestedItemViewHolder and is also passed into SubItemsViewHolder for type 33.
 */
class GiftItemAdapter(
    private val viewType: Int,
    private val wrapped: Boolean = false
) : ItemViewBinder<SuggestionItem, SuggestionHolder>() {

    /**
     * No type check is needed here because this binder created the holder, and the holder decides
     * how to render the item.
     */
    override fun onBindViewHolder(holder: SuggestionHolder, item: SuggestionItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SuggestionHolder {
        // Several types share a holder: 3 and 3999 give SuggestionListViewHolder, 13 and 31 give
        // ListDetailHolder, 24 and 34 give ScrollTypedViewHolder, and 8 and 700 give SpaceHolder.
        // A type with no branch, such as 25, falls to else and also yields a SpaceHolder, so
        // creation never fails for an unlisted type.
        val vh = when (viewType) {
            20 -> TabModelFeed(parent)
            22 -> TabbedSuggestionFeed(parent)
            21 -> SuggestionHistoryViewHolder(parent)
            1 -> LatestUpdateHolder(parent)
            27 -> LatestUpdateViewHolder(parent)
            2 -> ImageCardViewHolder(parent)
            // NoticeHolder is given a fixed second argument of 0.
            10 -> NoticeHolder(parent, 0)
            501 -> BannerHolder(parent)
            3, 3999 -> SuggestionListViewHolder(parent)
            4 -> BannerSuggestionViewHolder(parent)
            9 -> SuggestionCardViewHolder(parent)
            7 -> ListScrollHolder(parent)
            8, 700 -> SpaceHolder(parent)
            400 -> SpacerViewHolder(parent)
            14 -> ScrollItemViewHolder(parent)
            502 -> TopicRecommendVerticalHolder(parent)
            503 -> ScrollListViewHolder(parent)
            13, 31 -> ListDetailHolder(parent)
            30 -> FrameHallViewHolder(parent)
            35 -> AuthorAreaHolder(parent)
            26 -> TopicListViewHolder(parent)
            12 -> SlideDetailHolder(parent)
            5 -> GenreGridViewHolder(parent)
            6 -> RankBadgeHolder(parent)
            11 -> ZoomScrollerHolder(parent)
            24, 34 -> ScrollTypedViewHolder(parent)
            100006 -> RankedItemHolder(parent)

            32 -> HomeScrollViewHolder(parent)
            33 -> SubItemsViewHolder(parent, wrapped)
            else -> SpaceHolder(parent)
        }
        // The wrapper receives the holder already created. With wrapped true, the returned object
        // is therefore a NestedItemViewHolder and not the class chosen above, which matters to any
        // code that checks holder classes.
        return if (wrapped) NestedItemViewHolder(parent, vh) else vh
    }

    companion object {

        /**
         * Every entry except 25 matches a when branch above. Entry 25 reaches SpaceHolder through
         * the else case.
         */
        val supportedViewTypes: List<Int?> = listOf(
            1,  // LatestUpdateHolder
            2,  // ImageCardViewHolder
            3,  // SuggestionListViewHolder
            3999, // SuggestionListViewHolder (alt)
            4,  // BannerSuggestionViewHolder
            5,  // GenreGridViewHolder
            6,  // RankBadgeHolder
            7,  // ListScrollHolder
            8,  // SpaceHolder
            9,  // SuggestionCardViewHolder
            10, // NoticeHolder
            11, // ZoomScrollerHolder
            12, // SlideDetailHolder
            13, // ListDetailHolder
            14, // ScrollItemViewHolder
            20, // TabModelFeed
            21, // SuggestionHistoryViewHolder
            22, // TabbedSuggestionFeed
            24, // ScrollTypedViewHolder
            25, // SpaceHolder (fallback)
            26, // TopicListViewHolder
            27, // LatestUpdateViewHolder
            30, // FrameHallViewHolder
            31, // ListDetailHolder (alt)
            32, // HomeScrollViewHolder
            33, // SubItemsViewHolder
            34, // ScrollTypedViewHolder (alt)
            35, // AuthorAreaHolder
            400, // SpacerViewHolder
            501, // BannerHolder
            502, // TopicRecommendVerticalHolder
            503, // ScrollListViewHolder
            700, // SpaceHolder (alt)
            100006, // RankedItemHolder
        )
    }
}
