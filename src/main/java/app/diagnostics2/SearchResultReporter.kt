/*
 * Reports search-result and result-click analytics events. Each event merges in the shared
 * commonBundle values and pageSource, which callers set on this object beforehand.
 */
package app.diagnostics2

import android.os.Bundle

object SearchResultReporter {
    var pageSource: String? = null

    var commonBundle: Bundle? = null

    @JvmStatic
    @JvmOverloads
    fun logSearchResult(resultCount: Int, contentType: Any, pageName: String = "搜索综合tab") {
        // A copy is made so that the per-event values never change the shared commonBundle.
        val bundle = commonBundle?.let { Bundle(it) } ?: Bundle()
        pageSource?.let {
            bundle.putString("page_source_name", it)
        }
        val builder = mobi.renvitec.common.event.EventReporter.EventBuilder("SearchResult")
        builder.put("result_count", resultCount)
        builder.put("content_type", contentType)
        builder.put("page_name", pageName)
        builder.buildBundle(bundle)
    }

    @JvmStatic
    fun logSearchResultClick(bundle: Bundle?) {
        // Unlike logSearchResult, this writes into the caller's bundle; a null bundle gets nothing
        // added.
        commonBundle?.apply { bundle?.putAll(this) }
        pageSource?.apply { bundle?.putString("page_source_name", this) }
        mobi.renvitec.common.event.EventReporter.EventBuilder("SearchResultClick")
            .buildBundle(bundle)
    }
}
