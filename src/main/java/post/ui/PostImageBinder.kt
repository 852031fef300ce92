package post.ui

import android.net.Uri

/**
 * Takes one argument of type kotlin.Pair; its second value is cast to Uri?.
 */
class PostImageBinder(val fragment: PostCreateFragment): (kotlin.Pair<*, *>) -> Unit {

    override fun invoke(pair: kotlin.Pair<*, *>) {
        // The cast allows null, but a non-Uri value throws ClassCastException.
        fragment.binding.coverImage.setImageURI(pair.second as Uri?)
    }
}
