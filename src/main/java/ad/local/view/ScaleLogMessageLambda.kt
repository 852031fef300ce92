/*
 * Reads the frame's layout params when invoked, not when constructed, so the message reflects the
 * width and height at logging time.
 */
package ad.local.view

import android.widget.FrameLayout

class ScaleLogMessageLambda(val scale: Float, val outerLayout: FrameLayout) : () -> String {
    override fun invoke(): String {
        return "ad view, scale(${scale}), (${outerLayout.layoutParams.width}, ${outerLayout.layoutParams.height})"
    }
}
