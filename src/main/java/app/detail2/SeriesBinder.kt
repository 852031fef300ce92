/*
 * Shows a series only when the response has data with at least one entry, wrapping the whole
 * response and the detail's type in an ActionWithIndex. Null or empty data keeps the previous
 * item.
 */
package app.detail2

import app.detail.SeriesAdapter
import app.detail.ActionWithIndex
import app.fiction.model.FictionDetailResponse.FictionInfo
import app.novel.response.ContentListResponse
import kotlin.jvm.internal.Lambda

class SeriesBinder(
    private val seriesAdapter: SeriesAdapter,
    private val model: FictionInfo
) : Lambda<Unit>(1), Function1<ContentListResponse?, Unit> {
    override fun invoke(seriesRes: ContentListResponse?) {
        seriesRes?.data?.let {
            if (it.size > 0) {
                seriesAdapter.item = ActionWithIndex(seriesRes, model.type)
                seriesAdapter.notifyDataSetChanged()
            }
        }
    }
}
