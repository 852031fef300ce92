/*
 * The record page's top bar, showing a title, a text for the recording state and a colour circle.
 * Callers push each new state through updateState.
 */
package mobi.renvitec.community.audio.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.audio.effect.RecordState2
import com.toon.novel.ease.R

/**
 * 顶部录制状态显示
 */
class TopRecordStateView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    private val colorCircle: View
    private val stateText: TextView
    private val titleText: TextView

    init {
        val v = inflate(context, R.layout.ar, this)
        colorCircle = v.findViewById(R.id.vv)
        stateText = v.findViewById(R.id.cpk)
        titleText = v.findViewById(R.id.cpl)
    }

    fun setTitle(title: String) {
        titleText.text = title
    }

    /**
     * Shows the recording state in the state text; the colour circle shows only while recording.
     */
    fun updateState(state: RecordState2?) {
        stateText.setText(
            when (state) {
                RecordState2.COUNTING_DOWN -> R.string.record_state_counting_down
                RecordState2.RECORDING -> R.string.record_state_recording
                RecordState2.PAUSE -> R.string.record_state_paused
                RecordState2.TIME_UP -> R.string.record_state_time_up
                RecordState2.COMPOSING_FINISHED -> R.string.record_state_finished
                else -> R.string.record_state_not_started
            }
        )
        // INVISIBLE rather than GONE keeps the circle's space in the row, so the layout does not
        // reflow when recording starts or stops.
        colorCircle.visibility = if (state == RecordState2.RECORDING) View.VISIBLE else View.INVISIBLE
    }
}
