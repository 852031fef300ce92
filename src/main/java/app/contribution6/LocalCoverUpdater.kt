/*
 * Shows a locally picked cover file in the fragment's cover view, stores its path in
 * createViewModel.title and clears createViewModel.description; a null path changes nothing.
 */
package app.contribution6

import android.net.Uri
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import java.io.File

class LocalCoverUpdater(private val fragment: CreateNovelFragment) : (String?) -> Unit {
    override fun invoke(path: String?) {
        if (path != null) {
            val coverImg =
                fragment.binding.root.findViewById<SimpleDraweeView>(R.id.a2h)
            coverImg.visibility = View.VISIBLE
            coverImg.setImageURI(Uri.fromFile(File(path)))

            val createViewModel = fragment.createViewModel
            createViewModel.title = path
            createViewModel.description = null
        }
    }
}
