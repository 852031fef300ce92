package post.ui

import android.net.Uri

/**
 * Takes one argument of type a9.o; its value is cast to Uri?.
 */
class PostImageBinder(val fragment: PostCreateFragment): (a9.o<*, *>) -> Unit {

    override fun invoke(pair: a9.o<*, *>) {
        // The cast allows null, but a non-Uri value throws ClassCastException.
        fragment.binding.postImageView.setImageURI(pair.e() as Uri?)
    }
}
