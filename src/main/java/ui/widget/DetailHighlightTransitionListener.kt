/*
 * Keeps three labels of a DetailHighLightView in step with its MotionLayout animation. The label
 * tied to the start state shrinks from 14 to 11 dp as progress goes from 0 to 1, while the label
 * tied to the end state grows from 11 to 14. On completion, the reached state sets the view's
 * position index and the background is refreshed. States map to labels as c5y to cho, bos to ckr
 * and bgp to cno.
 */
package ui.widget

import android.util.TypedValue
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.widget.view.DetailHighLightView

class DetailHighlightTransitionListener(
    private val detailView: DetailHighLightView,
) : MotionLayout.TransitionListener {

    /**
     * Trigger and start do nothing; all sizing happens per frame in onTransitionChange.
     */
    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float,
    ) {
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

    override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float,
    ) {
        // The start-state label size in dp is 3*(1-progress)+11, so progress 0.5 gives 12.5 dp.
        if (startId == R.id.c5y) {
            val roomNameTextView: TextView = detailView.findViewById(R.id.cho)
            roomNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 3f * (1 - progress) + 11f)
        } else if (startId == R.id.bos) {
            val listenCountTextView: TextView = detailView.findViewById(R.id.ckr)
            listenCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 3f * (1 - progress) + 11f)
        } else if (startId == R.id.bgp) {
            val authorNameTextView: TextView = detailView.findViewById(R.id.cno)
            authorNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 3f * (1 - progress) + 11f)
        }

        // The end-state size is 3*progress+11 dp converted to pixels, so progress 0.25 gives 11.75
        // dp before conversion.
        val textSize: Float = ScreenUtils.dpToPx(3f * progress + 11f).toFloat()
        if (endId == R.id.c5y) {
            val roomNameTextView: TextView = detailView.findViewById(R.id.cho)
            // setTextSize is called only when the pixel size differs, which avoids a redundant
            // update on every frame.
            if (roomNameTextView.textSize != textSize)
                roomNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        } else if (endId == R.id.bos) {
            val listenCountTextView: TextView = detailView.findViewById(R.id.ckr)
            if (listenCountTextView.textSize != textSize)
                listenCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        } else if (endId == R.id.bgp) {
            val authorNameTextView: TextView = detailView.findViewById(R.id.cno)
            if (authorNameTextView.textSize != textSize)
                authorNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        // The state is read from motionLayout rather than from currentId; a null motionLayout
        // leaves position unchanged, but updateBackground still runs.
        val id = motionLayout?.currentState
        // c5y gives position 1, bos gives 0 and bgp gives 2; any other state keeps the old
        // position.
        if (id == R.id.c5y) {
            detailView.position = 1
        } else if (id == R.id.bos) {
            detailView.position = 0
        } else if (id == R.id.bgp) {
            detailView.position = 2
        }
        detailView.updateBackground()
    }
}
