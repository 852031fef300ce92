/*
 * Shows a score as one to five star views plus a text line. The layout is inflated lazily on the
 * first updateScore call. currentScore caches the last whole-number score so repeated calls with
 * the same integer part skip the refresh.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.ResultState
import com.toon.novel.ease.R
import java.text.DecimalFormat

/**
 * 显示1到5星评分的视图
 */
class ContentScoreView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    var detailScoreLay: LinearLayout? = null
    var detailScoreResultLay: LinearLayout? = null
    var detailScoreTv: TextView? = null

    var root: View? = null
    var start1: TextView? =null
    var start2: TextView? =null
    var start3: TextView? =null
    var start4: TextView? =null
    var start5: TextView? =null

    /**
     * Zero until a valid score has been applied. It holds only the integer part.
     */
    var currentScore = 0

    fun updateScore(score: Float, showScoreValue: Boolean) {

        // The layout is inflated and looked up only once.
        if (root == null) {
            root = View.inflate(context, R.layout.ao4, this)
            detailScoreLay = root?.findViewById(R.id.a5v)
            detailScoreResultLay = root?.findViewById(R.id.a5w)
            detailScoreTv = root?.findViewById(R.id.a5x)

            start1 = root?.findViewById(R.id.c5z)
            start2 = root?.findViewById(R.id.c60)
            start3 = root?.findViewById(R.id.c61)
            start4 = root?.findViewById(R.id.c62)
            start5 = root?.findViewById(R.id.c63)
        }
        // The score is truncated: 4.7 becomes 4 stars. Since 4.2 followed by 4.7 compares equal,
        // the second call leaves the text at "4.2".
        val newScore = score.toInt()
        //如果和当前一样,则不刷新了,上一次已经刷新过
        if (currentScore == newScore) {
            return
        }
        // Scores outside 1..5 return early with no change, e.g. 0.5 truncates to 0.
        if (newScore !in 1..5) {
            //没有评分
            return
        }
        runCatching {
            // For 3, the first three stars are shown and the last two are hidden.
            listOf(start1,start2,start3,start4,start5).forEachIndexed { index,start ->
                start?.visibility = if (index<newScore){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
            // The pattern keeps at most one decimal: 4.5 shows "4.5" and 4.0 shows "4".
            val state = if (showScoreValue) {
                val format = DecimalFormat("#.#")
                detailScoreTv!!.text = format.format(score)
                ResultState.DataState(Unit)
            } else {
                ResultState.EmptyState
            }
            when (state) {
                is ResultState.EmptyState -> {
                    // Without a numeric value, the text shows one of five strings picked by star
                    // count: 3 uses the third entry.
                    val messageIds = intArrayOf(
                        R.string.b4m,
                        R.string.b4n,
                        R.string.b4o,
                        R.string.b4p,
                        R.string.b4q
                    )
                    detailScoreTv!!.setText(messageIds[newScore - 1])
                }
                is ResultState.DataState<*> -> {}
            }
            // The score is cached and the view shown only if nothing above threw. runCatching
            // swallows any failure.
            currentScore = newScore
            visibility = View.VISIBLE
        }
    }


}
