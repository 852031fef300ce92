/*
 * Stateless factory that wraps a parent group in a new ImageInsertViewHolder.
 */
package app.fiction.content

import android.view.ViewGroup
import app.comment.ui.ImageInsertViewHolder

object PlainViewFactory : (ViewGroup) -> ImageInsertViewHolder {
    override fun invoke(p1: ViewGroup): ImageInsertViewHolder {
        return ImageInsertViewHolder(p1)
    }
}
