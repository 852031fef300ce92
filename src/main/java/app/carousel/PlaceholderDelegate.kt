/*
 * Supplies a holder for a placeholder image row. The j7 layout is wrapped in an ImageHolder whose
 * three nullable arguments are null and whose last argument is 0, and binding is left to
 * BaseImageBinder.
 */
package app.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import app.reader3.BaseImageBinder
import app.reader3.ImageHolder
import com.toon.novel.ease.R
import recycler.types.TypesAdapter

class PlaceholderDelegate (contentId:Int, adapter:TypesAdapter) :BaseImageBinder(contentId,adapter ) {
    override fun createViewHolder(parent: ViewGroup): ImageHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.j7, parent, false)
        return ImageHolder(view, null, null, null, 0)
    }
}
