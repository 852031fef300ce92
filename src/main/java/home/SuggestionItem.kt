package home

import app.home.suggestion2.SuggestionResponse

/**
 * One row of the home / discover suggestion list, built from a SuggestionResponse section by
 * HomeSuggestionMapper. [type] is the row's view type; the holders read the section's items,
 * tabs and per-line count under the names they use.
 */
class SuggestionItem {
    @JvmField var type: Int = 0
    @JvmField var id: Int = 0
    @JvmField var mapId: Int = 0
    @JvmField var index: Int = 0
    @JvmField var title: String? = null
    @JvmField var moreTitle: String? = null
    @JvmField var iconUrl: String? = null
    @JvmField var clickUrl: String? = null
    @JvmField var clickEventName: String? = null
    @JvmField var spaceHeight: Int = 0
    @JvmField var itemsCountEachLine: Int = 0

    /** 1 for a header, 2 for the last row of a group, 3 for any other row. */
    @JvmField var groupPosition: Int = 0
    @JvmField var item: SuggestionResponse.SuggestionItem? = null
    @JvmField var items: List<@JvmSuppressWildcards SuggestionResponse.SuggestionItem>? = null
    @JvmField var tabs: List<SuggestionResponse.SuggestionTab>? = null
    @JvmField var banners: ArrayList<SuggestionResponse.BannerItem>? = null
    @JvmField var tabItemsMap: HashMap<String, ArrayList<SuggestionResponse.SuggestionItem>>? = null

    /** Height in px of the placeholder row that clears the top bar (type 8 rows). */
    @JvmField var topOffset: Int = 0

    /**
     * Container style of a nested row (NestedItemViewHolder: 1 is the compact card). The response
     * names no such field, so the mapper leaves it at 0.
     */
    @JvmField var containerStyle: Int = 0

    /** Scroll offset of a horizontally scrolling row, kept so a rebound row restores it. */
    @JvmField var scrollPosition: Int = 0

    val viewType: Int
        get() = type

    val subItems: List<@JvmSuppressWildcards SuggestionResponse.SuggestionItem>?
        get() = items

    /** Items a tab shows at most (type 502 rows). */
    val maxPerTab: Int
        get() = itemsCountEachLine

    /** Items per line of a tab card row (type 503 rows). */
    val displayMode: Int
        get() = itemsCountEachLine
}
