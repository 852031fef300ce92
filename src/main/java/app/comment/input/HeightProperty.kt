package app.comment.input

import android.view.ViewGroup
import androidx.dynamicanimation.animation.FloatPropertyCompat

// Reads and writes a view group's height through its layout params.
class HeightProperty : FloatPropertyCompat<Any?>("ty") {
    /**
     * Returns the measured height, which is 0 before the first layout.
     */
    override fun getValue(target: Any?): Float {
        val view = target as ViewGroup
        return view.measuredHeight.toFloat()
    }

    override fun setValue(target: Any?, alpha: Float) {
        val view = target as ViewGroup
        val lp = view.layoutParams
        // Truncates toward zero, e.g. 120.7 becomes 120. Reassigning layoutParams makes the view
        // lay out again.
        lp.height = alpha.toInt()
        view.layoutParams = lp
    }
}
