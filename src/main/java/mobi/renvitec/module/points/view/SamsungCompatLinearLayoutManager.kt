/*
 * A LinearLayoutManager whose layout pass discards any IndexOutOfBoundsException raised by the
 * superclass and which turns off predictive item animations. The constructors only forward to the
 * superclass.
 */
package mobi.renvitec.module.points.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager that ignores IndexOutOfBoundsException thrown while laying out children.
 */
class SamsungCompatLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context?) : super(context)
    constructor(
        context: Context?,
        layoutDirection: Int,
        reverseLayout: Boolean
    ) : super(context, layoutDirection, reverseLayout)

    constructor(
        context: Context?,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    @SuppressLint("LongLogTag")
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // When the exception occurs, that layout pass ends where it failed and no error propagates
        // to RecyclerView.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.toString()
        }
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass that predictive animations need,
     * so item changes use simple animations.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
