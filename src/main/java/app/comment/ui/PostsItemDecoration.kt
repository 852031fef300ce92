/*
 * Adds an inset of DeviceInfo2.getCachedInt(10) before the first item and after the last item of
 * the posts strip.
 */
package app.comment.ui

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.util2.DeviceInfo2
import mobi.renvitec.function.comment.adapter.ShowPostAdapter
import mobi.renvitec.module.basereader.databinding.LayoutReaderPostsBinding

internal class PostsItemDecoration(private val binding: LayoutReaderPostsBinding): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
        if (position == 0) {
            outRect.left = DeviceInfo2.getCachedInt(10)
        }
        // Casts the strip's adapter to ShowPostAdapter. A strip with a single item gets both
        // insets.
        if (position == (binding.recyclerView.adapter as ShowPostAdapter).itemCount - 1) {
            outRect.right = DeviceInfo2.getCachedInt(10)
        }
    }
}
