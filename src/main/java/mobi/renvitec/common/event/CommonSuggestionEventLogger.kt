package mobi.renvitec.common.event

import android.os.Bundle

/**
 * Logs the shows and clicks of recommended items (banners, suggestion cards, search results...).
 * Each event carries where the item was placed, the url it opens and the recommendation track id.
 */
object CommonSuggestionEventLogger {

    /** When set, callers also report their own page-specific click event. */
    @JvmField
    var reportClickEvent = true

    /** Same switch as [reportClickEvent], read by the bookshelf. */
    @JvmField
    var clickEventEnabled = true

    class LogFields(
        var bizType: String?,
        var placement: String?,
        var clickUrl: String?,
        var trackId: String?,
    ) {
        /** Id of the shown item, 0 when unknown. */
        var id: Int = 0

        fun toBundle(): Bundle = Bundle().apply {
            bizType?.let { putString("biz_type", it) }
            putString("placement", placement)
            putString("click_url", clickUrl)
            putString("track_id", trackId)
            if (id > 0) putInt("id", id)
        }
    }

    @JvmStatic
    fun logShow(fields: LogFields) {
        EventReporter.reportBundle("common_suggestion_show", fields.toBundle())
    }

    @JvmStatic
    fun logClick(fields: LogFields) {
        EventReporter.reportBundle("common_suggestion_click", fields.toBundle())
    }

    @JvmStatic
    fun log(fields: LogFields) = logShow(fields)

    @JvmStatic
    fun logShown(fields: LogFields) = logShow(fields)

    @JvmStatic
    fun logExposure(fields: LogFields) = logShow(fields)

    @JvmStatic
    fun logImpression(fields: LogFields) = logShow(fields)

    @JvmStatic
    fun logItem(fields: LogFields) = logShow(fields)

    @JvmStatic
    fun b(fields: LogFields) = logShow(fields)

    @JvmStatic
    fun a(fields: LogFields) = logClick(fields)

    @JvmStatic
    fun report(fields: LogFields) = logClick(fields)
}
