/*
 * Shows a picked cover image. For a non-null URL it makes the cover view visible and loads the
 * URL, then stores it as the view model's description and clears its title; null does nothing.
 */
package app.contribution6

import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class CoverImageUpdater(private val fragment: CreateNovelFragment) : (String?) -> Unit {
    override operator fun invoke(imageUrl2: String?) {
        if (imageUrl2 != null) {
            fragment.binding.root.findViewById<SimpleDraweeView>(R.id.a2h)
                .also { view ->
                    view.visibility = View.VISIBLE
                }.setImageURI(imageUrl2)
                fragment.createViewModel.run {
                    this.description = imageUrl2
                    this.title = null
                }

        }
    }
}
