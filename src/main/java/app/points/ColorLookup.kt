package app.points

import app.util2.getColorCompat

/**
 * Resolves a color resource with the holder's context.
 */
class ColorLookup(private val holder: PointTaskAdapter.PointTaskViewHolder) :
    Function1<Int, Int> {
    /**
     * Reads the context from itemView on every call instead of caching it.
     */
    override fun invoke(resId: Int): Int {
        val context = this.holder.itemView.context
        return context.getColorCompat(resId)
    }
}
