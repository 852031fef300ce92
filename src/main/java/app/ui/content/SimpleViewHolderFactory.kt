/*
 * Builds a new ImageInsertViewHolder for each ViewGroup passed in; it holds no state, so one
 * shared object serves all calls.
 */
package app.ui.content

import android.view.ViewGroup
import app.comment.ui.ImageInsertViewHolder
import kotlin.jvm.internal.Lambda

internal object SimpleViewHolderFactory : Lambda<ImageInsertViewHolder>(1), (ViewGroup) -> ImageInsertViewHolder {

    override fun invoke(group: ViewGroup): ImageInsertViewHolder {
        return ImageInsertViewHolder(group)
    }
}
