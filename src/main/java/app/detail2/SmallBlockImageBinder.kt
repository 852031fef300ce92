/*
 * Shows the small block image of a community response in the detail fragment's cover view. It
 * loads the image animated and sets a debounced click listener that carries the response.
 */
package app.detail2

import android.view.View
import app.callbacks3.CommunityResponse
import app.clickhandler.MultiClickListener2
import app.dialog4.setDebouncedClickListener
import app.util2.ImageLoader
import kotlin.jvm.internal.Lambda

internal class SmallBlockImageBinder(
    private val detailFragment: DetailFragment,
) : Lambda<Unit>(1), Function1<CommunityResponse, Unit> {
    override fun invoke(it: CommunityResponse) {
        val smallBlockImage = it.data?.smallBlock?.imageUrl
        val imageHost = detailFragment.coverView
        // Both must be present; otherwise the cover view is left as it was, not hidden.
        if (smallBlockImage != null && imageHost != null) {
            imageHost.visibility = View.VISIBLE
            ImageLoader.loadAnimated(imageHost, smallBlockImage, true)
            imageHost.setDebouncedClickListener(MultiClickListener2(it, 12))
        }
    }
}
