package app.points

import android.graphics.drawable.Drawable
import app.util2.getDrawableCompat

/**
 * Resolves a drawable resource with the holder's context.
 */
class DrawableLookup(private val holder: PointTaskAdapter.PointTaskViewHolder) :
    Function1<Int, Drawable?> {
    /**
     * A null result is assigned straight to the button background, which removes it.
     */
    override fun invoke(resId: Int): Drawable? {
        val context = this.holder.itemView.context
        return context.getDrawableCompat(resId)
    }
}
