/*
 * RecyclerView with a horizontal fading edge on the left side only. Fading is enabled at
 * construction, and the right edge's strength is fixed at zero.
 */
package mobi.renvitec.widget.rv

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class LeftFadingEdgeRecyclerView: RecyclerView {

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs, 0) {
        isHorizontalFadingEdgeEnabled = true
    }

    override fun getRightFadingEdgeStrength(): Float { return 0F }
}
