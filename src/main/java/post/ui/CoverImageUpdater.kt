/*
 * Shows the Uri from the pair in the cover image. The Int is ignored.
 */
package post.ui

import android.net.Uri

class CoverImageUpdater(private val postFragment: PostFragment) : Function1<Pair<Int, Uri>, Unit> {
    override operator fun invoke(pair: Pair<Int, Uri>) {
        postFragment.binding.coverImage.setImageURI(pair.second)
    }
}
