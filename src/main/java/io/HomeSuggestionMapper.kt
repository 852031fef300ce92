/*
 * Flattens a possibly null suggestion response into an ordered list of SuggestionItem rows, one
 * section at a time, choosing the shape of each row from the section's type code. Most sections
 * first get a type-1 header row when titled, or a type-8 spacer row otherwise, then an optional
 * banner row, then one or more content rows. Grid-like types cut the section's items into
 * fixed-size rows with subList. The two helpers at the end write a width/height ratio onto the
 * source items, taken from the first item's image size or from a fallback chosen per type. Type-24
 * sections are also recorded in the shared PendingItems.items list, and when append is set each
 * row gets a position relative to the header rows.
 */
package io

import android.os.Bundle
import android.text.TextUtils
import app.buffer.CollectionUtils2
import com.toon.novel.ease.R
import home.SuggestionItem
import kotlin.math.ceil
import mobi.renvitec.module.base.sensors.AppQualityLogger
import app.nav.Router
import app.quality.ViewInflater
import app.home.suggestion2.SuggestionResponse
import app.topic.PendingItems
import app.util2.AppHelper
import app.util2.ScreenUtils

/**
 * Holds no fields of its own, but its methods change the response objects in place (aspectRatio,
 * isLiveRoom, moreClickUrl, itemsCountEachLine) and write to PendingItems.items. Callers therefore
 * see those changes on the response after a call.
 */
object HomeSuggestionMapper {

    /**
     * Builds the row list for one response. A null response gives an empty list, and so does an
     * empty data list, since no 400 row is added to an empty list. pageNamePrefix is only put into
     * click event names; a null prefix becomes the text "null" through Kotlin string templates.
     * append only controls whether groupPosition is filled in at the end.
     */
    @JvmStatic
    fun buildSuggestionItems(
        response: SuggestionResponse?,
        append: Boolean,
        pageNamePrefix: String?,
    ): List<SuggestionItem> {
        val items: MutableList<SuggestionItem> = ArrayList()
        // The null case returns a fresh empty list rather than the items list, so no trailing row
        // and no group positions are produced.
        if (response == null) {
            return emptyList()
        }
        if (CollectionUtils2.isNotEmpty(response.data)) {
            // Called once, before any section is read, so every section seen in the loop has
            // already passed through it.
            response.fillTrackLabels()
            for (i in 0 until response.data.size) {
                // Row count before this section; the else branch of the dispatch below uses it to
                // roll back every row added for a section it cannot show.
                val count = items.size
                val section = response.data[i]
                // Type 21 produces a single row with no header, spacer or banner. A blank
                // moreTitle falls back to a string resource and a blank moreClickUrl falls back to
                // a fixed library link.
                if (section.type == 21) {
                    val item = SuggestionItem()
                    item.type = 21
                    item.items = section.items
                    item.title = section.title
                    item.moreTitle = if (TextUtils.isEmpty(section.moreTitle)) {
                        AppHelper.getString(R.string.bb8)
                    } else {
                        section.moreTitle
                    }
                    item.clickUrl = if (TextUtils.isEmpty(section.moreClickUrl)) {
                        "example://home/library?target=history"
                    } else {
                        section.moreClickUrl
                    }
                    items.add(item)
                } else {
                    // No gap between a type-25 item and a following live-room section
                    val shouldAddGap = !(!items.isEmpty() &&
                            items.last().type == 25 &&
                            section.itemsType == 22)
                    // A titled section always gets its header, whatever shouldAddGap says. An
                    // untitled section gets a spacer only when shouldAddGap is true, so it gets
                    // neither header nor spacer when the previous row is type 25 and its itemsType
                    // is 22.
                    if (!section.title.isNullOrEmpty()) {
                        // For type 24 the more-link defaults to a URL built from R.string.bh5 with
                        // the section id under "id", and the section's own non-empty moreClickUrl
                        // wins. The result is written back into the section, so the header row
                        // built below reads it.
                        if (section.type == 24) {
                            val bundle = Bundle()
                            bundle.putString("id", section.id.toString())
                            var defaultMoreUrl = Router.buildUrlFromResource(R.string.bh5, bundle)
                            if (!TextUtils.isEmpty(section.moreClickUrl)) {
                                defaultMoreUrl = section.moreClickUrl
                            }
                            section.moreClickUrl = defaultMoreUrl
                            // The shared list is created lazily on first use.
                            if (PendingItems.items == null) {
                                PendingItems.items = ArrayList()
                            }
                            // Any earlier entry with the same id is removed before the section is
                            // appended. A repeated id therefore replaces the old entry and moves
                            // to the end of the list.
                            PendingItems.items?.firstOrNull { it.id == section.id }?.let {
                                PendingItems.items?.remove(it)
                            }
                            PendingItems.items?.add(section)
                        }
                        val item = SuggestionItem()
                        item.type = 1
                        item.iconUrl = section.iconUrl
                        item.title = section.title
                        item.moreTitle = section.moreTitle
                        item.clickUrl = section.moreClickUrl
                        // Only a type-27 header gets a map from tab name to that tab's items. The
                        // map is built from the first type-27 section in response.data. Example:
                        // tabs A(id 1) and B(id 2) with items whose tabIds are 1, 2, 1 give A to
                        // [item0, item2] and B to [item1]. Items matching no tab id are left out,
                        // and a later tab with the same name overwrites an earlier one.
                        item.tabItemsMap = if (response.data[i].type == 27) {
                            val tabs = HashMap<String, ArrayList<SuggestionResponse.SuggestionItem>>()
                            val sectionData = response.data.firstOrNull { it.type == 27 }
                            sectionData?.tabs?.forEach { tab ->
                                tabs[tab.name] = ArrayList<SuggestionResponse.SuggestionItem>().apply {
                                    addAll(sectionData.items.filter { it.tabId == tab.id })
                                }
                            }
                            tabs
                        } else {
                            null
                        }
                        item.clickEventName = "${pageNamePrefix}_more_click"
                        items.add(item)
                    } else if (shouldAddGap) {
                        // The 20dp spacer height is converted to pixels for the current screen.
                        val item = SuggestionItem()
                        item.type = 8
                        item.spaceHeight = ScreenUtils.dpToPx(20f)
                        items.add(item)
                    }
                    // The banner row comes after the header or spacer and before the content rows.
                    // It holds its own ArrayList copy of the section's banners.
                    if (CollectionUtils2.isNotEmpty(section.banners)) {
                        val item = SuggestionItem()
                        item.type = 501
                        item.banners = section.banners?.let { ArrayList(it) }
                        items.add(item)
                    }
                    // Each branch turns the section's items into content rows. Any type not listed
                    // falls to the else branch, which removes everything added for this section.
                    when (section.type) {
                        2 -> {
                            // Two items per row. Example: 5 items give ceil(5/2.0) = 3 rows,
                            // [0,2), [2,4) and [4,5); endIndex clamps the last row to the list
                            // size. subList rows are views over section.items, not copies.
                            for (row in 0 until ceil(section.items.size / 2.0).toInt()) {
                                val item = SuggestionItem()
                                item.type = 3
                                val size = section.items.size
                                val endIndex = if ((row * 2 + 2) > size) size else row * 2 + 2
                                item.items = section.items.subList(row * 2, endIndex)
                                items.add(item)
                                // Called per row, so each row's ratio comes from that row's own
                                // first item.
                                applyImageAspectRatio(item.items, 1.2820513f)
                            }
                        }
                        // Same chunking as type 2, with three items per row and a 0.75 fallback
                        // ratio.
                        3 -> {
                            for (row in 0 until ceil(section.items.size / 3.0).toInt()) {
                                val item = SuggestionItem()
                                item.type = 3
                                val size = section.items.size
                                val endIndex = if ((row * 3 + 3) > size) size else row * 3 + 3
                                item.items = section.items.subList(row * 3, endIndex)
                                items.add(item)
                                applyImageAspectRatio(item.items, 0.75f)
                            }
                        }
                        // Only the first item is shown; any others in the section are ignored.
                        4 -> {
                            if (section.items.size > 0) {
                                val item = SuggestionItem()
                                item.type = 4
                                item.item = section.items[0]
                                item.clickEventName = "${pageNamePrefix}_banner_suggestion_click"
                                items.add(item)
                                applyItemAspectRatio(item.item, 3.0f)
                            }
                        }
                        // Four items per row, and unlike the other grid types no aspect ratio is
                        // applied.
                        5 -> {
                            for (row in 0 until ceil(section.items.size / 4.0).toInt()) {
                                val item = SuggestionItem()
                                item.type = 5
                                val size = section.items.size
                                val endIndex = if ((row * 4 + 4) > size) size else row * 4 + 4
                                item.items = section.items.subList(row * 4, endIndex)
                                items.add(item)
                            }
                        }
                        // One row per item. itemsType 25 switches both the row type (100006) and
                        // the click event name. index keeps the item's position within the
                        // section.
                        6 -> {
                            for (idy in 0 until section.items.size) {
                                val author = section.items[idy]
                                val item = SuggestionItem()
                                if (section.itemsType == 25) {
                                    item.type = 100006
                                    item.clickEventName = "${pageNamePrefix}_topInteractAuthor_click"
                                } else {
                                    item.type = 6
                                    item.clickEventName = "${pageNamePrefix}_topTranslator_click"
                                }
                                item.index = idy
                                item.item = author
                                items.add(item)
                            }
                        }
                        // Every item's isLiveRoom flag is overwritten, true only when itemsType is
                        // 22, so stale flags from an earlier call are cleared. Only a count of
                        // exactly 0 is replaced by the default 2.
                        7 -> {
                            val item = SuggestionItem()
                            item.type = 7
                            for (j in 0 until section.items.size) {
                                section.items[j].isLiveRoom = section.itemsType == 22
                            }
                            item.items = section.items
                            item.itemsCountEachLine = if (section.itemsCountEachLine == 0) 2 else section.itemsCountEachLine
                            items.add(item)
                            applyImageAspectRatio(item.items, 1.5f)
                        }
                        // The first item becomes a single type-3999 row and the rest are chunked
                        // into type-3 rows. Example: 10 items with itemsCountEachLine 0 give one
                        // 3999 row, then 9 items at 4 per row, that is ceil(9/4.0) = 3 rows of 4,
                        // 4 and 1.
                        8 -> {
                            if (section.items.size > 0) {
                                val item = SuggestionItem()
                                item.type = 3999
                                item.items = section.items.subList(0, 1)
                                items.add(item)
                                applyImageAspectRatio(item.items, 2.0f)
                            }
                            if (section.items.size > 1) {
                                val sublist = section.items.subList(1, section.items.size)
                                // The default is written back into the section itself, so the loop
                                // bound and the slice indexes below all read the same non-zero
                                // count.
                                section.itemsCountEachLine = if (section.itemsCountEachLine == 0) {
                                    4
                                } else {
                                    section.itemsCountEachLine
                                }
                                for (l in 0 until ceil(sublist.size / section.itemsCountEachLine.toDouble()).toInt()) {
                                    val item = SuggestionItem()
                                    item.type = 3
                                    val size = sublist.size
                                    val endIndex =
                                        if ((l * section.itemsCountEachLine + section.itemsCountEachLine) > size) {
                                            size
                                        } else {
                                            l * section.itemsCountEachLine + section.itemsCountEachLine
                                        }
                                    item.items = sublist.subList(
                                        l * section.itemsCountEachLine,
                                        endIndex,
                                    )
                                    items.add(item)
                                    applyImageAspectRatio(item.items, 0.74285716f)
                                }
                            }
                        }
                        // The first item becomes a type-9 row and all remaining items share one
                        // type-7 row. Both default to 4 per line and fall back to a 0.75 ratio.
                        9 -> {
                            if (section.items.size > 0) {
                                val item = SuggestionItem()
                                item.type = 9
                                item.item = section.items[0]
                                item.itemsCountEachLine = if (section.itemsCountEachLine == 0) {
                                    4
                                } else {
                                    section.itemsCountEachLine
                                }
                                items.add(item)
                                applyItemAspectRatio(item.item, 0.75f)
                            }
                            if (section.items.size > 1) {
                                val sublist = section.items.subList(1, section.items.size)
                                val item = SuggestionItem()
                                item.type = 7
                                item.items = sublist
                                item.itemsCountEachLine = if (section.itemsCountEachLine == 0) {
                                    4
                                } else {
                                    section.itemsCountEachLine
                                }
                                items.add(item)
                                applyImageAspectRatio(item.items, 0.75f)
                            }
                        }
                        // The whole section becomes one row, with a 3.125 fallback ratio.
                        10 -> {
                            val item = SuggestionItem()
                            item.type = 10
                            item.items = section.items
                            items.add(item)
                            applyImageAspectRatio(item.items, 3.125f)
                        }
                        // The whole section becomes one row, with a 2.0 fallback ratio.
                        11 -> {
                            val item = SuggestionItem()
                            item.type = 11
                            item.items = section.items
                            items.add(item)
                            applyImageAspectRatio(item.items, 2.0f)
                        }
                        // One row for the whole section; no ratio is applied.
                        12 -> {
                            val item = SuggestionItem()
                            item.type = 12
                            item.items = section.items
                            items.add(item)
                        }
                        // One row per item, each carrying a single item.
                        13 -> {
                            for (k in 0 until section.items.size) {
                                val item = SuggestionItem()
                                item.type = 13
                                item.item = section.items[k]
                                items.add(item)
                            }
                        }
                        // One row for the whole section, 3 per line by default and a 1.0 fallback
                        // ratio.
                        14 -> {
                            val item = SuggestionItem()
                            item.type = 14
                            item.items = section.items
                            item.itemsCountEachLine = if (section.itemsCountEachLine == 0) {
                                3
                            } else {
                                section.itemsCountEachLine
                            }
                            items.add(item)
                            applyImageAspectRatio(item.items, 1.0f)
                        }
                        // The chunking matches type 5 (four per row), but the rows use type 3 and
                        // get a 0.75 fallback ratio.
                        18 -> {
                            for (m in 0 until ceil(section.items.size / 4.0).toInt()) {
                                val item = SuggestionItem()
                                item.type = 3
                                val size = section.items.size
                                val endIndex = if ((m * 4 + 4) > size) size else m * 4 + 4
                                item.items = section.items.subList(m * 4, endIndex)
                                items.add(item)
                                applyImageAspectRatio(item.items, 0.75f)
                            }
                        }
                        // The row carries only the section's title, tabs, id and mapId, not its
                        // items.
                        20 -> {
                            val item = SuggestionItem()
                            item.type = 20
                            item.title = section.title
                            item.tabs = section.tabs
                            item.id = section.id
                            item.mapId = section.mapId
                            items.add(item)
                        }
                        22 -> {
                            val item = SuggestionItem()
                            item.type = 22
                            item.tabs = section.tabs
                            item.items = section.items
                            items.add(item)
                        }
                        // Emits a row of type 2. When that is the last row, it suppresses the
                        // trailing type-400 row. The row is added even for an empty section,
                        // leaving item null.
                        23 -> {
                            val item = SuggestionItem()
                            item.type = 2
                            if (section.items.size > 0) {
                                item.item = section.items[0]
                            }
                            items.add(item)
                        }
                        24 -> {
                            val item = SuggestionItem()
                            item.type = 24
                            item.items = section.items
                            item.itemsCountEachLine = if (section.itemsCountEachLine == 0) {
                                3
                            } else {
                                section.itemsCountEachLine
                            }
                            items.add(item)
                            applyImageAspectRatio(item.items, 1.0f)
                        }
                        25 -> {
                            val item = SuggestionItem()
                            item.type = 25
                            item.items = section.items
                            items.add(item)
                        }
                        26 -> {
                            val item = SuggestionItem()
                            item.type = 26
                            item.items = section.items
                            items.add(item)
                        }
                        // A type-27 row is followed by a type-502 tab row when both tabs and items
                        // are non-empty, and both rows share the same lists. Here the default 3
                        // applies to any count of 0 or less, not just 0.
                        27 -> {
                            val item = SuggestionItem()
                            item.type = 27
                            item.items = section.items
                            item.tabs = section.tabs
                            items.add(item)
                            if (CollectionUtils2.isNotEmpty(section.tabs) && CollectionUtils2.isNotEmpty(section.items)) {
                                val tabsItem = SuggestionItem()
                                tabsItem.type = 502
                                tabsItem.items = section.items
                                tabsItem.tabs = section.tabs
                                tabsItem.itemsCountEachLine =
                                    if (section.itemsCountEachLine > 0) section.itemsCountEachLine else 3
                                items.add(tabsItem)
                            }
                        }
                        // Only the type-502 tab row is produced, and only when both tabs and items
                        // are non-empty; otherwise the section adds no content row.
                        28 -> {
                            if (CollectionUtils2.isNotEmpty(section.tabs) && CollectionUtils2.isNotEmpty(section.items)) {
                                val tabsItem = SuggestionItem()
                                tabsItem.type = 502
                                tabsItem.items = section.items
                                tabsItem.tabs = section.tabs
                                tabsItem.itemsCountEachLine =
                                    if (section.itemsCountEachLine > 0) section.itemsCountEachLine else 3
                                items.add(tabsItem)
                            }
                        }
                        29 -> {
                            // groupByTab returns (tab, items) pairs, and each pair becomes its own
                            // type-503 row carrying the tab's name and click URL.
                            val groups = SuggestionResponse.TabGrouper.groupByTab(section.tabs, section.items)
                            if (CollectionUtils2.isNotEmpty(groups)) {
                                for (group in groups) {
                                    val tab = group.first
                                    val tabItem = SuggestionItem()
                                    tabItem.type = 503
                                    tabItem.title = tab.name
                                    tabItem.clickUrl = tab.clickUrl
                                    tabItem.items = group.second
                                    // The per-line count prefers the tab's countPerTab, then the
                                    // section's itemsCountEachLine, then 3, using the first of
                                    // these that is positive.
                                    if (tab.countPerTab > 0) {
                                        tabItem.itemsCountEachLine = tab.countPerTab
                                    } else if (section.itemsCountEachLine > 0) {
                                        tabItem.itemsCountEachLine = section.itemsCountEachLine
                                    } else {
                                        tabItem.itemsCountEachLine = 3
                                    }
                                    applyImageAspectRatio(tabItem.items, 1.5f)
                                    items.add(tabItem)
                                }
                            }
                        }
                        // One row carrying both tabs and items.
                        30 -> {
                            val item = SuggestionItem()
                            item.type = 30
                            item.tabs = section.tabs
                            item.items = section.items
                            items.add(item)
                        }
                        // One row per item, like type 13.
                        31 -> {
                            for (i2 in 0 until section.items.size) {
                                val item = SuggestionItem()
                                item.type = 31
                                item.item = section.items[i2]
                                items.add(item)
                            }
                        }
                        // A row is added only when the section has items.
                        32 -> {
                            if (section.items.size > 0) {
                                val item = SuggestionItem()
                                item.type = 32
                                item.items = section.items
                                items.add(item)
                            }
                        }
                        // Same as type 32: a single row, added only for a non-empty section.
                        33 -> {
                            if (section.items.size > 0) {
                                val item = SuggestionItem()
                                item.type = 33
                                item.items = section.items
                                items.add(item)
                            }
                        }
                        // One row, 3 per line by default and a 1.0 fallback ratio.
                        34 -> {
                            val item = SuggestionItem()
                            item.type = 34
                            item.items = section.items
                            item.itemsCountEachLine = if (section.itemsCountEachLine == 0) {
                                3
                            } else {
                                section.itemsCountEachLine
                            }
                            items.add(item)
                            applyImageAspectRatio(item.items, 1.0f)
                        }
                        // Identical in shape to type 34, only the row type differs.
                        35 -> {
                            val item = SuggestionItem()
                            item.type = 35
                            item.items = section.items
                            item.itemsCountEachLine = if (section.itemsCountEachLine == 0) {
                                3
                            } else {
                                section.itemsCountEachLine
                            }
                            items.add(item)
                            applyImageAspectRatio(item.items, 1.0f)
                        }
                        else -> {
                            // Unsupported section: report it and drop the header items added for it
                            if (items.size > count) {
                                // The report is sent only when this section has already added a
                                // header, spacer or banner row. A section that added nothing is
                                // dropped silently.
                                ViewInflater.createFields("home-suggestion").let {
                                    it.description = "not support type ${section.type}"
                                    AppQualityLogger.logQuality(it)
                                }
                                // Rows are removed from the end down to count, so the indexes
                                // still to be removed do not shift. Example: count 5 and size 7
                                // remove index 6, then index 5.
                                for (i3 in items.size - 1 downTo count) {
                                    items.removeAt(i3)
                                }
                            }
                        }
                    }
                }
            }
        }
        // A type-400 row closes any non-empty list unless the last row is type 2, which only
        // type-23 sections produce.
        if (!items.isEmpty() && items.last().type != 2) {
            val item = SuggestionItem()
            item.type = 400
            items.add(item)
        }
        if (append) {
            // Mark each item's position within its titled group
            val positionItems = items.filter { it.type != 700 && it.type != 400 }
            // size is the last index. It is -1 when every row is excluded by the filter, and then
            // the loop below does not run.
            val size = positionItems.size - 1
            for (idx in 0..size) {
                // Rules in order: a header is 1, the last row is 2, a row followed by a header is
                // 2, and any other row is 3. Example: types [1, 3, 3, 1, 13] give 1, 3, 2, 1, 2.
                // The last-row test comes before the idx + 1 read, so that read stays in bounds.
                when {
                    positionItems[idx].type == 1 -> {
                        positionItems[idx].groupPosition = 1
                    }
                    idx >= size -> {
                        positionItems[idx].groupPosition = 2
                    }
                    positionItems[idx + 1].type == 1 -> {
                        positionItems[idx].groupPosition = 2
                    }
                    else -> {
                        positionItems[idx].groupPosition = 3
                    }
                }
            }
        }
        // The mutable list built above is returned as a read-only List.
        return items
    }

    /**
     * Reads the ratio from the first item only and writes it to every item in the list. Example: a
     * first item of 300x400 gives 0.75 for all items. A first item with zero width, or zero or
     * negative height, gives the fallback instead. A null or empty list is left alone.
     */
    @JvmStatic
    fun applyImageAspectRatio(
        items: List<SuggestionResponse.SuggestionItem>?,
        defaultRatio: Float,
    ) {
        if (items == null || items.isEmpty()) return
        val itemFirst = items[0]
        var ratio = if (itemFirst.imageHeight > 0) {
            itemFirst.imageWidth.toFloat() / itemFirst.imageHeight.toFloat()
        } else {
            0.0f
        }
        // A zero ratio, from a zero width or a non-positive height, is replaced by the fallback. A
        // negative width with a positive height gives a negative ratio, which is kept.
        if (ratio == 0.0f) ratio = defaultRatio
        items.forEach {
            it.aspectRatio = ratio
        }
    }

    /**
     * Single-item form of the helper above: the same ratio rule, applied to one item. A null item
     * is a no-op.
     */
    @JvmStatic
    fun applyItemAspectRatio(
        item: SuggestionResponse.SuggestionItem?,
        defaultRatio: Float,
    ) {
        if (item == null) return
        val ratio = if (item.imageHeight > 0) {
            item.imageWidth.toFloat() / item.imageHeight.toFloat()
        } else {
            0.0f
        }
        // The fallback is used exactly when the computed ratio is 0.
        item.aspectRatio = if (ratio == 0.0f) defaultRatio else ratio
    }

}
