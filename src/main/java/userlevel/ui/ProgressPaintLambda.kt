/*
 * Factory that returns a new anti-aliased Paint on each call, using the progress view's
 * progressColor at the time of that call.
 */
package userlevel.ui

import android.graphics.Paint
import mobi.renvitec.userlevel.widget.LvBottomProgressView

class ProgressPaintLambda(private val progressView: LvBottomProgressView) : () -> Paint {
    override fun invoke() = Paint().apply {
        color = progressView.progressColor
        isAntiAlias = true
    }
}
