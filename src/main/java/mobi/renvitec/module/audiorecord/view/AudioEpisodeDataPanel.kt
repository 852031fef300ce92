/*
 * Lays out one AudioEpisodeDataItem per known statistic in a horizontal row and refreshes them
 * from a list of StatisticItem. The known type strings are the four keys of typeMap, and entries
 * with other types are dropped.
 */
package mobi.renvitec.module.audiorecord.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import app.model2.StatisticItem

class AudioEpisodeDataPanel(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    var statisticData: List<StatisticItem>? = null
        set(value) {
            if (value != null) {
                // Equal counts are taken to mean the same set of tiles, so each child is updated
                // in place by matching its type against every entry. With duplicate types, the
                // last matching entry wins. A null list changes no views.
                if (childCount == value.size) {
                    children.forEach {
                        val dataItem = it as? AudioEpisodeDataItem
                        value.forEach { data ->
                            if (typeMap[data.type] == dataItem?.type) {
                                dataItem?.apply {
                                    count = data.count
                                    lastDayChange = data.lastDayChange
                                    lastDayTrend = data.lastDayTrend
                                }
                            }
                        }
                    }
                } else {
                    // Different counts rebuild the row. Unknown types add no child, so a list of
                    // five with one unknown type leaves four children, and the next five-entry
                    // list rebuilds the row again.
                    removeAllViews()
                    value.forEach { data ->
                        typeMap[data.type]?.let {
                            val dataItem = AudioEpisodeDataItem(context)
                            dataItem.type = it
                            dataItem.count = data.count
                            dataItem.lastDayChange = data.lastDayChange
                            dataItem.lastDayTrend = data.lastDayTrend
                            dataItem.layoutParams =
                                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                                    .apply {
                                        // Weight 1 on each tile shares the row's leftover width
                                        // equally.
                                        weight = 1f
                                    }
                            addView(dataItem)
                        }
                    }
                }
            }
            field = value
        }

    companion object {
        val typeMap = hashMapOf<String, AudioEpisodeDataItem.EpisodeDataType>().apply {
            put("watch", AudioEpisodeDataItem.EpisodeDataType.Watch)
            put("comment", AudioEpisodeDataItem.EpisodeDataType.Comment)
            put("favorite", AudioEpisodeDataItem.EpisodeDataType.Subscribe)
            put("like", AudioEpisodeDataItem.EpisodeDataType.Like)
        }
    }
}
