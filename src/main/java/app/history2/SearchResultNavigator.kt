/*
 * Handles a tapped search result. It logs a suggestion click with the item's click URL and track
 * id, reports a click bundle, then builds a route and opens it. Type 5 routes to the host from
 * R.string.bgs with the content id and the first audio episode id, and type 10 routes to a live
 * room detail page. Every other type routes to a detail page under R.string.bhn. Every route gets
 * the same referrer parameters from addReferrerParams before it is opened.
 */
package app.history2

import android.content.Context
import android.os.Bundle
import app.diagnostics2.SearchResultReporter
import app.fiction.model.SearchResponse
import app.nav.UrlBuilder
import com.toon.novel.ease.R
import content.type.ContentTypeNames
import mobi.renvitec.common.event.CommonSuggestionEventLogger

object SearchResultNavigator {
    @JvmStatic
    fun openSearchResult(context: Context, contentListItem: SearchResponse.SearchResultItem, pageSource: String?) {
        // This name goes into the click label for every type, but only the default branch also
        // puts it in the bundle; types 5 and 10 use fixed labels there.
        val contentType = ContentTypeNames.nameOf(contentListItem.type)
        CommonSuggestionEventLogger.logClick(CommonSuggestionEventLogger.LogFields(null, "搜索页/$contentType", contentListItem.clickUrl, contentListItem.trackId))
        when (contentListItem.type) {
            5 -> {
                val logsBundle = Bundle().apply {
                    putInt("content_id", contentListItem.id)
                    putString("content_type", "音频")
                    putString("page_name", "搜索综合tab")
                }
                SearchResultReporter.logSearchResultClick(logsBundle)
                UrlBuilder(context).apply {
                    setHostFromResource(R.string.bgs)
                    // The path is the content id followed by the first episode id, so this item
                    // must carry audioFirstEpisodeId.
                    setPath("/${contentListItem.id}/${contentListItem.audioFirstEpisodeId}")
                    // The referrer parameters are added before open so that they are part of the
                    // route that is opened.
                    addReferrerParams(this, pageSource)
                    open(context)
                }
            }
            10 -> {
                val logsBundle = Bundle().apply {
                    putInt("live_room_id", contentListItem.id)
                    putString("content_type", "直播")
                    putString("page_name", "搜索综合tab")
                }
                SearchResultReporter.logSearchResultClick(logsBundle)
                UrlBuilder(context).apply {
                    setHost("live")
                    setPath("/room/detail")
                    // The room id is sent as a string parameter, together with two fixed source
                    // markers.
                    putString("liveId", contentListItem.id.toString())
                    putString("mts_biz", "discover")
                    putString("mts_entry", "search")
                    addReferrerParams(this, pageSource)
                    open(context)
                }
            }
            else -> {
                val logsBundle = Bundle().apply {
                    putInt("content_id", contentListItem.id)
                    putString("content_type", contentType)
                    putString("page_name", "搜索综合tab")
                }
                SearchResultReporter.logSearchResultClick(logsBundle)
                UrlBuilder(context).apply {
                    setHostFromResource(R.string.bhn)
                    setPath("/detail/${contentListItem.id}")
                    addReferrerParams(this, pageSource)
                    open(context)
                }
            }
        }
    }

    /**
     * Adds two referrer parameters. When pageSource is null, the detail source falls back to a
     * fixed default text, and the recommend id is always the same constant.
     */
    fun addReferrerParams(urlBuilder: UrlBuilder, pageSource: String?) {
        urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", pageSource ?: "搜索结果")
        urlBuilder.putString("REFERRER_PAGE_RECOMMEND_ID", "搜索文本结果页")
    }
}
