/*
 * Shows the current and total recording times as minutes:seconds.
 */
package mobi.renvitec.community.audio.common

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.toon.novel.ease.R

class RecordTimeDisplayView(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {
    private val curTimeView: TextView
    private val totalTimeView: TextView

    init {
        inflate(context, R.layout.ap, this)
        curTimeView = findViewById(R.id.cp6)
        totalTimeView = findViewById(R.id.cp7)
    }

    fun setCurTimeMs(timeMs: Long) {
        // Milliseconds are cut to whole seconds: 125900 ms gives 125 s, which shows as 02:05.
        // Minutes are not wrapped into hours, so 3600000 ms shows 60:00.
        val totalSeconds = timeMs / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        curTimeView.text = String.format("%02d:%02d", minutes, seconds)
    }

    fun setTotalTimeMs(timeMs: Long) {
        // Uses the same truncation and format as setCurTimeMs.
        val totalSeconds = timeMs / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        totalTimeView.text = String.format("%02d:%02d", minutes, seconds)
    }
}
