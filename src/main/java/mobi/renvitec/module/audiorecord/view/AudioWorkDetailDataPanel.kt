/*
 * Builds and refreshes a horizontal row of AudioWorkDetailDataItem tiles from StatisticItem lists.
 * It maps the type strings watch, comment, favorite and like through typeMap and skips any others.
 */
package mobi.renvitec.module.audiorecord.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import app.model2.StatisticItem

class AudioWorkDetailDataPanel(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    var dataStates: List<StatisticItem>? = null
        set(value) {
            if (value != null) {
                // When the child count matches the list size, the existing tiles are reused. Each
                // child is compared with every entry and takes the values of each one whose mapped
                // type equals its own, so a later duplicate overrides an earlier one.
                if (childCount == value.size) {
                    children.forEach {
                        val dataItem = it as? AudioWorkDetailDataItem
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
                    // A size mismatch clears the row and adds tiles in list order. A list of four
                    // with one unknown type builds three tiles, and since 3 differs from 4, the
                    // same list rebuilds the row again next time.
                    removeAllViews()
                    value.forEach { data ->
                        typeMap[data.type]?.let {
                            val dataItem = AudioWorkDetailDataItem(context)
                            dataItem.type = it
                            dataItem.count = data.count
                            dataItem.lastDayChange = data.lastDayChange
                            dataItem.lastDayTrend = data.lastDayTrend
                            dataItem.layoutParams =
                                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                                    .apply {
                                        // Equal weights split the free width evenly.
                                        weight = 1f
                                    }
                            addView(dataItem)
                        }
                    }
                }
            }
        }

    companion object {
        val typeMap = hashMapOf<String, AudioWorkDetailDataItem.WorkDetailDataType>().apply {
            put("watch", AudioWorkDetailDataItem.WorkDetailDataType.Watch)
            put("comment", AudioWorkDetailDataItem.WorkDetailDataType.Comment)
            put("favorite", AudioWorkDetailDataItem.WorkDetailDataType.Subscribe)
            put("like", AudioWorkDetailDataItem.WorkDetailDataType.Like)
        }
    }
}
