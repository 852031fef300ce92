/*
 * ProgressBar whose two integer properties drive its look: state switches the activated flag, and
 * position picks one of three progress drawables.
 */
package mobi.renvitec.widget.progressbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

import com.toon.novel.ease.R

class PointsProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    var state: Int = 0
        set(state) {
            field = state
            // Only 5 and 6 change the activated flag. Any other value is stored and leaves the
            // flag as it was.
            when (state) {
                5 -> isActivated = true

                6 -> isActivated = false
                else -> {}
            }
        }

    var position: Int = 0
        set(position) {
            field = position
            // Values outside 0..2 are stored but keep the current drawable.
            when (position) {
                2 -> progressDrawable = resources.getDrawable(R.drawable.ah8)

                1 -> progressDrawable = resources.getDrawable(R.drawable.ah_)

                0 -> progressDrawable = resources.getDrawable(R.drawable.ah9)
            }
        }
}
