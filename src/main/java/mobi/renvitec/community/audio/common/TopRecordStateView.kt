package mobi.renvitec.community.audio.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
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

    /**
     * Only the title changes; the state text and colour circle keep their layout values.
     */
    fun setTitle(title: String) {
        titleText.text = title
    }
}
